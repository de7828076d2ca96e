// Stand-in for the TextFieldBoxes library, which no registry here serves: a box around a text
// field that shows an error under it. Only the members this app calls.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextFieldBoxes extends LinearLayout {
    private final TextView errorView;

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        errorView.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
        errorView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(errorView);
    }

    /**
     * Shows the error under the field; giveFocus moves the focus to the field.
     */
    public void setError(String errorText, boolean giveFocus) {
        errorView.setText(errorText);
        errorView.setVisibility(VISIBLE);
        if (giveFocus) {
            getChildAt(0).requestFocus();
        }
    }
}
