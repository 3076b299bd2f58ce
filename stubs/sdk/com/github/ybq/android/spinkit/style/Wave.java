// Small working replacement for SpinKit's Wave: a row of bars whose heights rise and fall in a
// wave. Used as a ProgressBar's indeterminate drawable; ProgressBar starts and stops it.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws five bars across the bounds, each scaled to 40%–100% of the height by a sine that lags 0.1
 * period per bar; start() posts the frame runnable, which redraws and reposts itself every 16 ms
 * until stop().
 */
public class Wave extends Drawable implements Animatable {
    private static final int BARS = 5;
    private static final long PERIOD_MS = 1200;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime = SystemClock.uptimeMillis();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            if (running) scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    };

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) return;
        float slot = b.width() / (float) BARS;
        float barWidth = slot * 0.6f;
        double t = ((SystemClock.uptimeMillis() - startTime) % PERIOD_MS) / (double) PERIOD_MS;
        for (int i = 0; i < BARS; i++) {
            // Each bar lags its left neighbour by a tenth of a period; heights go 40% .. 100%.
            double phase = 2 * Math.PI * (t - i * 0.1);
            float scale = (float) (0.4 + 0.6 * (0.5 + 0.5 * Math.sin(phase)));
            float h = b.height() * scale;
            float left = b.left + i * slot + (slot - barWidth) / 2;
            float top = b.exactCenterY() - h / 2;
            canvas.drawRect(left, top, left + barWidth, top + h, paint);
        }
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(frame, startTime + FRAME_MS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
