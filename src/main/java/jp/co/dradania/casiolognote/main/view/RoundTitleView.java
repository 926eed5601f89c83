package jp.co.dradania.casiolognote.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a percentage: a grey full circle with a coloured arc over it, starting at the
 * top and running clockwise. 25 draws a quarter ring, 100 the whole ring. Used for the GPS fix on
 * the home page and for the title progress in the title lists.
 */
public class RoundTitleView extends View {

    private static final int RING_COLOR = 0xFFDDDDDD;
    private static final int ARC_COLOR = 0xFF2B9AD8;

    private int percentage = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public RoundTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets the shown value (0..100; values outside are drawn as 0 or 100) and redraws.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float strokeWidth = size / 12;
        float radius = (size - strokeWidth) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(RING_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);

        int value = Math.max(0, Math.min(100, percentage));
        paint.setColor(ARC_COLOR);
        canvas.drawArc(oval, -90, 360f * value / 100, false, paint);
    }
}
