// Stand-in for the NiceSpinner library, which no registry here serves: shows the selected item,
// and a tap lists the items to choose from. Only the members this app calls.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(v -> {
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = items.get(i).toString();
            }
            // Lists the items in an AlertDialog here, whereas the library shows them in a
            // drop-down popup under the spinner.
            new AlertDialog.Builder(getContext())
                    .setItems(labels, (dialog, which) -> setSelectedIndex(which))
                    .show();
        });
    }

    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        items.addAll(dataset);
        setSelectedIndex(selectedIndex < items.size() ? selectedIndex : 0);
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(position < items.size() ? items.get(position).toString() : "");
    }

    public Object getSelectedItem() {
        return items.get(selectedIndex);
    }
}
