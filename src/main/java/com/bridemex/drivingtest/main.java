/*
 * Launcher screen: opens the question bank, loads the sections and questions into AppUtils, and
 * starts TestActivity in practice mode 2 or mock mode 1 at question 0. It also shows how many
 * tests were finished. That count is kept in private SharedPreferences and raised by
 * onTestFinished, and onResume reads it again so the number is current after returning from a
 * test.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.TestRepository;

/**
 * The launcher: loads the question bank and starts the practice test or the mock exam.
 */
public class main extends BaseActivity {
    private static final String PREFS = "drivingtest";
    private static final String TESTS_FINISHED = "testsFinished";

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.main);

        // open must come first, because the repository's queries use the database it sets up.
        TestRepository.open(this);
        AppUtils.sections = TestRepository.getSections();
        AppUtils.questionList = TestRepository.getQuestions();

        findViewById(R.id.btnPractice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest(2);
            }
        });
        findViewById(R.id.btnMock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        int finished = getSharedPreferences(PREFS, MODE_PRIVATE).getInt(TESTS_FINISHED, 0);
        ((TextView) findViewById(R.id.lblTestsFinished)).setText(getString(R.string.tests_finished, finished));
    }

    private void startTest(int mode) {
        // Reloaded for each test so that every Question starts fresh, with no answer selected and
        // none marked answered, whatever the last test left.
        AppUtils.questionList = TestRepository.getQuestions();
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("Mode", mode);
        intent.putExtra("Question", 0);
        intent.putExtra("ReviewFromSearch", false);
        startActivity(intent);
    }

    /** Counts one more finished test when finished is true. */
    public static void onTestFinished(Activity activity, boolean finished) {
        if (finished) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, MODE_PRIVATE);
            // Reads the stored count, 0 when absent, and writes it back one higher; apply saves in
            // the background.
            prefs.edit().putInt(TESTS_FINISHED, prefs.getInt(TESTS_FINISHED, 0) + 1).apply();
        }
    }
}
