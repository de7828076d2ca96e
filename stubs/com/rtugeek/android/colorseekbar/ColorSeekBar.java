// Stand-in for the ColorSeekBar library, which no registry here serves: a bar across the hues
// whose listener hears the colour once when the bar starts up, then on each move. Only the
// members this app calls.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorSeekBar extends SeekBar {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(360);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60, 1, 1});
        }
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues));
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                notifyColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The colour at the bar's position: its hue, fully saturated and opaque.
     */
    private int colorAt() {
        return Color.HSVToColor(new float[]{getProgress() % 360, 1, 1});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyColor();
    }

    private void notifyColor() {
        if (listener != null) {
            listener.onColorChangeListener(getProgress(), 255, colorAt());
        }
    }
}
