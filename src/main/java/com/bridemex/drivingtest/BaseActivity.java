/*
 * Base for the screens: records the last resumed screen in a static field and whether each screen
 * is paused, and keeps the Bundle the screen was created with so that subclasses never see null.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The screens' base: knows which screen is resumed and the state it was created with.
 */
public class BaseActivity extends FragmentActivity {
    private static BaseActivity current;
    private boolean paused;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        savedState = (state != null) ? state : new Bundle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // current is not cleared on pause, so getCurrent can return a paused screen; isPaused
        // tells which.
        current = this;
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /** The screen resumed now, or the last one resumed. */
    public static BaseActivity getCurrent() {
        return current;
    }

    public boolean isPaused() {
        return paused;
    }

    /** The state this screen was created with; empty on a fresh start. */
    public Bundle getSavedState() {
        return savedState;
    }
}
