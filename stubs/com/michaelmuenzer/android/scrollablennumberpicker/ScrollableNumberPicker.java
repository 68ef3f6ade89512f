// Stand-in for the ScrollableNumberPicker library, which this build can't have: a row of a minus
// button, the value and a plus button; the buttons step the value within its bounds.
package com.michaelmuenzer.android.scrollablennumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrollableNumberPicker extends LinearLayout {

    private int value;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private int stepSize = 1;

    private final TextView valueText;

    public ScrollableNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollableNumberPicker(Context context, AttributeSet attrs) {
        // Attributes reach only LinearLayout; the library reads value, bounds and step from them,
        // and this stub does not.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minusButton = new Button(context);
        minusButton.setText("-");
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        Button plusButton = new Button(context);
        plusButton.setText("+");
        addView(minusButton);
        addView(valueText);
        addView(plusButton);
        minusButton.setOnClickListener(v -> setValue(Math.max(minValue, value - stepSize)));
        plusButton.setOnClickListener(v -> setValue(Math.min(maxValue, value + stepSize)));
        setValue(0);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        valueText.setText(String.valueOf(value));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (value < minValue) {
            setValue(minValue);
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            setValue(maxValue);
        }
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }
}
