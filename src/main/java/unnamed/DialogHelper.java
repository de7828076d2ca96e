/*
 * Builds and shows a plain dialog entirely in code: a white vertical panel with a title, a message
 * and full-width text buttons stacked below them. The Builder collects text, gravity and buttons,
 * and it creates each button view at the moment the button is added. show then assembles the
 * panel, pairs each button with its listener by position, sizes the window and displays it. Every
 * size goes through dp, so spacing scales with screen density.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message and a row of buttons, in the middle of the window (ALERT) or at
 * its bottom (BOTTOM_SHEET).
 */
public class DialogHelper {

    public enum DialogType {ALERT, BOTTOM_SHEET}

    public enum ButtonType {POSITIVE}

    public enum TextAlignment {JUSTIFIED}

    public static class Builder {
        private final Context context;
        private DialogType dialogType = DialogType.ALERT;
        private CharSequence title;
        private CharSequence message;
        private int textGravity = Gravity.START;
        /**
         * Kept parallel to buttons: the button and listener added in one addButton call share an
         * index, and show relies on that to pair them.
         */
        private final List<TextView> buttons = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogType(DialogType dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        /**
         * The button view is created here, with 12dp padding on every side and centred text, and
         * kept until show. Buttons stack in the order they are added.
         */
        public Builder addButton(String text, int textColor, int backgroundColor, ButtonType type,
                                 TextAlignment alignment, DialogInterface.OnClickListener listener) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(textColor);
            button.setBackgroundColor(backgroundColor);
            button.setGravity(Gravity.CENTER);
            int padding = dp(12);
            button.setPadding(padding, padding, padding, padding);
            buttons.add(button);
            listeners.add(listener);
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            int padding = dp(20);
            content.setPadding(padding, padding, padding, padding);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(20);
            titleView.setGravity(textGravity);
            content.addView(titleView);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setTextSize(16);
            messageView.setGravity(textGravity);
            messageView.setPadding(0, dp(12), 0, dp(12));
            content.addView(messageView);

            for (int i = 0; i < buttons.size(); i++) {
                final int which = i;
                // The listener gets the button's position in add order as which, so the first
                // button reports 0 and the second 1. Nothing here dismisses the dialog, so a
                // listener that should close it calls dismiss on the dialog it is given.
                buttons.get(i).setOnClickListener(v -> listeners.get(which).onClick(dialog, which));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(8);
                // A view can have only one parent, so one Builder can show one dialog. A second
                // show would try to add these same button views to a new panel.
                content.addView(buttons.get(i), params);
            }
            dialog.setContentView(content);

            Window window = dialog.getWindow();
            // The transparent window background leaves only the white panel visible, with no
            // default dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A bottom sheet spans the full width and sits at the bottom of the window. An alert
            // is 320dp wide and centred. In both cases the height wraps the content.
            window.setLayout(dialogType == DialogType.BOTTOM_SHEET ? ViewGroup.LayoutParams.MATCH_PARENT
                    : dp(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(dialogType == DialogType.BOTTOM_SHEET ? Gravity.BOTTOM : Gravity.CENTER);
            dialog.show();
            return dialog;
        }

        private int dp(int value) {
            // Converts dp to pixels and rounds. At density 2.625, dp(12) is 31.5, which rounds to
            // 32 pixels.
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
