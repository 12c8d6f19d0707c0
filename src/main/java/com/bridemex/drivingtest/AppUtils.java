/*
 * Shared state and helpers for the screens: the question list and sections the launcher loads, the
 * mock exam's number, the purchase level, and small dialog and image helpers. The exam number
 * comes from TestRepository's count of saved mock results, so onMockTestStarted must run before
 * that exam's result is saved for it to get the next free number.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.bridemex.drivingtest.model.Question;
import com.bridemex.drivingtest.model.Section;
import com.bridemex.drivingtest.model.TestRepository;

import java.util.ArrayList;

public class AppUtils {
    /** The questions of the test under way. */
    public static ArrayList<Question> questionList;
    /**
     * Filled by the launcher from the database, in id order.
     */
    public static ArrayList<Section> sections;
    /** The number of the mock exam under way; its result is saved under it. */
    public static int currentTest;
    /** The purchase level: 0 is unpaid, and nothing in the app raises it. */
    static int upgradeLevel = 0;

    public static int getUpgradeLevel() {
        return upgradeLevel;
    }

    /** Numbers the mock exam that starts: one more than the mock results saved so far. */
    public static void onMockTestStarted() {
        // With two mock results saved, the exam that starts gets number 3.
        currentTest = TestRepository.countMockResults() + 1;
    }

    public static void showConfirm(Activity activity, String title, String message, String noText, String yesText,
                                   DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        // Either listener may be null, in which case its button only dismisses the dialog; show()
        // opens it at once on the given screen.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(noText, noListener)
                .setPositiveButton(yesText, yesListener)
                .show();
    }

    public static void showMessage(Activity activity, String title, String message, String okText) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okText, null)
                .show();
    }

    /** The question's image scaled to fit maxWidth x maxHeight, or null when it has none. */
    public static Bitmap loadThumbnail(String path, int maxWidth, int maxHeight) {
        Bitmap image = TestRepository.loadImage(path);
        if (image == null)
            return null;
        // The smaller ratio keeps the aspect ratio and fits both bounds: 400x300 into 200x200
        // gives min(0.5, 0.667) = 0.5, so 200x150. A smaller image is scaled up the same way.
        float scale = Math.min((float) maxWidth / image.getWidth(), (float) maxHeight / image.getHeight());
        return Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true);
    }
}
