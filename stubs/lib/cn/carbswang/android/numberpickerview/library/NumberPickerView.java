/*
 * Stand-in for NumberPickerView of the number picker library (package
 * cn.carbswang.android.numberpickerview.library), which is not available to this build. It is a
 * FrameLayout holding Android's own android.widget.NumberPicker, which does the scrolling and the
 * keeping of min, max and value; the calls below pass through to it. It can be declared in layout
 * XML (the (Context, AttributeSet) constructors) but reads no attributes of its own. A bare
 * NumberPicker looks up the new labels with its old value and fails when the new list is shorter;
 * here the range is cut down to fit first, so one picker can be reused for lists of other lengths
 * (setDisplayedValues, then setMinValue / setMaxValue, as the screens do). setValue and the range
 * setters do not call the OnValueChangeListener; only a change made on the wheel does. Nothing else
 * of the original is here.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

public class NumberPickerView extends FrameLayout {

    /**
     * Called when the user moves the wheel from oldVal to newVal.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private NumberPicker picker;

    public NumberPickerView(Context context) {
        super(context);
        init(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        picker = new NumberPicker(context);
        // A wheel only: the text field inside NumberPicker must not take focus and open the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Sets the labels shown for the values min..max (label i for value min + i). When the current
     * range is longer than the new list, max is lowered to fit before the labels are set.
     */
    public void setDisplayedValues(String[] displayedValues) {
        picker.setDisplayedValues(null);
        if (displayedValues != null && displayedValues.length > 0
                && picker.getMaxValue() - picker.getMinValue() >= displayedValues.length) {
            picker.setMaxValue(picker.getMinValue() + displayedValues.length - 1);
        }
        picker.setDisplayedValues(displayedValues);
    }

    /**
     * Replaces the labels and makes the range 0..length-1 to match them. The value is kept when it
     * still fits, otherwise it becomes the new max.
     */
    public void refreshByNewDisplayedValues(String[] display) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(display.length - 1);
        picker.setDisplayedValues(display);
    }

    public String[] getDisplayedValues() {
        return picker.getDisplayedValues();
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public int getMinValue() {
        return picker.getMinValue();
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
