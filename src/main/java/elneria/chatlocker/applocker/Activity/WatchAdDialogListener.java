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
        LockerThemeActivity.setProgressDialog(clickListener.adapter.activity, new ProgressDialog(clickListener.adapter.activity));
        LockerThemeActivity.getProgressDialog(clickListener.adapter.activity).setTitle("Please wait...");
        LockerThemeActivity.getProgressDialog(clickListener.adapter.activity).setMessage("Loading ad...");
        LockerThemeActivity.getProgressDialog(clickListener.adapter.activity).setCancelable(false);
        LockerThemeActivity.getProgressDialog(clickListener.adapter.activity).show();
        LockerThemeActivity.setSelectedViewHolder(clickListener.adapter.activity, clickListener.viewHolder);
        LockerThemeActivity.setSelectedPosition(clickListener.adapter.activity, clickListener.position);
        LockerThemeActivity.setInterstitialAd(clickListener.adapter.activity, LockerThemeActivity.createInterstitialAd(clickListener.adapter.activity));
        LockerThemeActivity.loadInterstitialAd(clickListener.adapter.activity);
    }
}
