/*
 * Drives the launcher activity through its start-up lifecycle under Robolectric, then prints the
 * text of every visible TextView in its window, walking the view tree depth-first from the decor
 * view so texts come out in layout order.
 */
package com.bridemex.drivingtest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, as the launcher would, and prints the texts its
 * screen shows. Outside the normal test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        main launcher = Robolectric.buildActivity(main.class).setup().get();
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown also needs every ancestor to be visible, so text inside a hidden container is
        // skipped.
        if (view instanceof TextView && view.isShown())
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
