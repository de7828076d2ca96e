/*
 * Runs when the user confirms Watch Ad: it closes the alert, shows a progress dialog, copies the
 * tapped row into the activity's selectedViewHolder and selectedPosition, and then builds and
 * loads a fresh interstitial. The row must be stored before loading, because the ad callbacks that
 * later apply the theme read it from the activity.
 */
package elneria.chatlocker.applocker.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class WatchAdDialogListener implements DialogInterface.OnClickListener {
    public final ThemeClickListener clickListener;
    public WatchAdDialogListener(ThemeClickListener themeClickListener) {
        this.clickListener = themeClickListener;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        clickListener.adapter.activity.progressDialog = new ProgressDialog(clickListener.adapter.activity);
        clickListener.adapter.activity.progressDialog.setTitle("Please wait...");
        clickListener.adapter.activity.progressDialog.setMessage("Loading ad...");
        // Non-cancelable so no other row can be tapped while the ad loads; the ad callbacks
        // dismiss it.
        clickListener.adapter.activity.progressDialog.setCancelable(false);
        clickListener.adapter.activity.progressDialog.show();
        clickListener.adapter.activity.selectedViewHolder = clickListener.viewHolder;
        clickListener.adapter.activity.selectedPosition = clickListener.position;
        clickListener.adapter.activity.interstitialAd = clickListener.adapter.activity.buildInterstitialAd();
        clickListener.adapter.activity.loadAd();
    }
}
