package jp.co.dradania.casiolognote.main.visual.GLSurface.multitouch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus point (the mean position of the fingers down) and reports its movement to
 * the listener on each ACTION_MOVE. When the number of fingers changes, or the detector missed
 * events, the focus is re-based without a report, so adding or lifting a finger never jumps.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final OnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private float mPrevFocusX;
    private float mPrevFocusY;
    /**
     * Fingers counted in the last focus; 0 when no gesture is being followed.
     */
    private int mPrevPointerCount = 0;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        mFocusDelta.set(0, 0);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPrevPointerCount = 0;
            return true;
        }

        // A finger going up no longer counts towards the focus.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count == 0) {
            mPrevPointerCount = 0;
            return true;
        }
        float focusX = sumX / count;
        float focusY = sumY / count;

        boolean report = action == MotionEvent.ACTION_MOVE && count == mPrevPointerCount;
        if (report) {
            mFocusDelta.set(focusX - mPrevFocusX, focusY - mPrevFocusY);
        }
        mPrevFocusX = focusX;
        mPrevFocusY = focusY;
        mPrevPointerCount = count;
        if (report) {
            mListener.onMove(this);
        }
        return true;
    }

    /**
     * Focus movement in pixels since the previous event, valid during onMove.
     */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
