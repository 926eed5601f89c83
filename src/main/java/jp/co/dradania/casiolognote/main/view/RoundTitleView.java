package jp.co.dradania.casiolognote.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ring that shows a percentage, drawn as CircleProgressView draws its progress. Used for the GPS
 * fix on the home page and for the title progress in the title lists.
 */
public class RoundTitleView extends CircleProgressView {

    public RoundTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the shown value (0..100; values outside are drawn as 0 or 100) and redraws.
     */
    public void setPercentage(int percentage) {
        setProgress(percentage);
    }
}
