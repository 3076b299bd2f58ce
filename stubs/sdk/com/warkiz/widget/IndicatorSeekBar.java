// Small working replacement for the IndicatorSeekBar library: a platform SeekBar shifted by min
// (SeekBar.setMin needs API 26), reporting the value through OnSeekChangeListener. No indicator
// bubble is drawn; indicatorColor is accepted and not used.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A FrameLayout holding the SeekBar rather than a SeekBar subclass, so getProgress() can return
 * the shifted value without changing what the platform SeekBar's own code sees.
 */
public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar bar;
    private final int min;
    private OnSeekChangeListener listener;

    private IndicatorSeekBar(Builder b) {
        super(b.context);
        min = b.min;
        bar = new SeekBar(b.context);
        bar.setMax(Math.max(0, b.max - b.min));
        bar.setProgress(Math.min(Math.max(b.progress, b.min), b.max) - b.min);
        if (b.thumbColor != null) bar.setThumbTintList(ColorStateList.valueOf(b.thumbColor));
        if (b.trackProgressColor != null) bar.setProgressTintList(ColorStateList.valueOf(b.trackProgressColor));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onSeeking(new SeekParams(progress + min));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The current value, between min and max. */
    public int getProgress() {
        return bar.getProgress() + min;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Context context;
        private int min = 0;
        private int max = 100;
        private int progress = 0;
        private Integer thumbColor;
        private Integer trackProgressColor;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder min(int min) {
            this.min = min;
            return this;
        }

        public Builder max(int max) {
            this.max = max;
            return this;
        }

        public Builder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public Builder indicatorColor(int color) {
            return this;
        }

        public Builder trackProgressColor(int color) {
            trackProgressColor = color;
            return this;
        }

        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(this);
        }
    }
}
