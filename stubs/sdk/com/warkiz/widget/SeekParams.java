// Small working replacement for the IndicatorSeekBar library: what onSeeking receives.
package com.warkiz.widget;

public class SeekParams {
    /** The current value, between min and max. */
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
