/*
 * Draws three filled circles each frame, a third of a cycle apart, with radius and opacity taken
 * from the time since start(). onDraw keeps requesting the next frame until stop() clears the
 * flag.
 */
package anda.travel.passenger.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waiting animation: rings that grow from the centre and fade out while started.
 */
public class WaveView extends View {

    private static final long WAVE_DURATION = 3000;
    private static final int WAVE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1E88E5);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Each wave is shifted by i*1000 ms within the 3000 ms cycle. For example, at elapsed
            // 500, wave 1 gets (500+1000)%3000/3000 = 0.5, so its radius is half of maxRadius.
            float progress = ((elapsed + i * WAVE_DURATION / WAVE_COUNT) % WAVE_DURATION) / (float) WAVE_DURATION;
            // Alpha falls from 102 (40% of 255) at progress 0 to 0 as the ring reaches the edge.
            paint.setAlpha((int) (255 * (1 - progress) * 0.4f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
        postInvalidateOnAnimation();
    }
}
