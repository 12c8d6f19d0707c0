package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.bridemex.drivingjpbfreemium.R;

/**
 * The checked state lives in the child with id list_check_item; this row forwards Checkable calls
 * to it and shows the state in its own drawables.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private Checkable checkable = null;
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        // Before onFinishInflate there is no child yet, e.g. when a stateful background asks.
        return checkable != null && checkable.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The Checkable methods rely on this child; until it is found the row reads as unchecked.
        checkable = findViewById(R.id.list_check_item);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != checkable.isChecked()) {
            checkable.setChecked(checked);
            // Rebuilds the drawable state so the row's background follows the new checked value.
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        checkable.toggle();
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked, merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

}
