/*
 * Handles a tap on one theme row: with an internet connection it shows an alert asking the user to
 * watch an ad, and without one it shows a toast and stops. The adapter, holder and row index are
 * fixed when the listener is created, so WatchAdDialogListener can pass them on to the activity.
 */
package elneria.chatlocker.applocker.Activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

import unnamed.DialogHelper;

public class ThemeClickListener implements View.OnClickListener {
    public final LockerThemeActivity.ThemeAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;

    /**
     * onBindViewHolder creates one listener per bind, so position is the row index at that bind.
     */
    public ThemeClickListener(LockerThemeActivity.ThemeAdapter themeAdapter, RecyclerView.ViewHolder holder, int i) {
        this.adapter = themeAdapter;
        this.viewHolder = holder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The check comes before any dialog, so offline taps never reach the ad flow.
        if (AdsHandler.getInstance().isInternetAvailable()) {
            DialogHelper.Builder builder = new DialogHelper.Builder(adapter.activity);
            builder.setDialogType(DialogHelper.DialogType.ALERT);
            builder.setTitle("Alert !!!");
            builder.setMessage("If you want to apply this theme then please watch an video ad");
            builder.setGravity(Gravity.CENTER);
            builder.addButton("Watch Ad", adapter.activity.getResources().getColor(R.color.white), adapter.activity.getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED, new WatchAdDialogListener(this));
            builder.show();
        } else {
            Toast.makeText(adapter.activity, "Please enable Internet...!", Toast.LENGTH_SHORT).show();
        }
    }
}
