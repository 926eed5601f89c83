/*
 * Draws a round progress ring. onDraw fits a circle into the smaller side of the view, paints the
 * full track and then the arc. setProgress stores the value and calls invalidate, which asks for a
 * redraw.
 */
package jp.co.dradania.casiolognote.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress bar of the title details screen: a grey track with an arc from the top,
 * clockwise, covering progress percent of the circle (0..100; values outside are drawn as 0 or
 * 100).
 */
public class CircleProgressView extends View {

    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF2B9AD8;

    /**
     * The value is stored raw and is clamped only while drawing.
     */
    private int progress = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is one sixteenth of the smaller side. Half a stroke is taken off each side so
        // that the ring stays inside the view. For example, a 160 px view gives a stroke of 10 and
        // a radius of 75, so the ring's outer edge is at 80.
        float strokeWidth = size / 16;
        float radius = (size - strokeWidth) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);

        int value = Math.max(0, Math.min(100, progress));
        // At 0 only the track is drawn.
        if (value > 0) {
            paint.setColor(PROGRESS_COLOR);
            // The arc starts at -90 degrees, which is the top of the circle. A value of 25 sweeps
            // 90 degrees, a quarter turn clockwise.
            canvas.drawArc(oval, -90, 360f * value / 100, false, paint);
        }
    }
}
