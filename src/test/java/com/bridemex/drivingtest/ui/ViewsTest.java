/*
 * Builds the app's custom views directly under Robolectric and checks what they show: the progress
 * bar's percentage text, the checkable row's check state mirrored into its check item, the result
 * list adapter's rows, and TickingTimer's tick sequence. The timer is driven by idling the main
 * looper for fixed spans of time.
 */
package com.bridemex.drivingtest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.ResultListAdapter;
import com.bridemex.drivingtest.model.Answer;
import com.bridemex.drivingtest.model.Question;
import com.bridemex.drivingtest.timer.TickingTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The views the app holds for lists and progress. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void progressBarShowsItsProgressAsAPercentage() {
        // With no attributes the bar already holds its text view, showing 0%.
        AppProgressBar bar = new AppProgressBar(context, null);
        TextView text = bar.findViewById(R.id.app_progress_bar_text);
        assertEquals("0%", text.getText().toString());
        bar.setMax(3);
        bar.setProgress(2);
        // 2 of 3 is 66.67%, shown as 66%, so the percentage is cut down, not rounded.
        assertEquals("66%", text.getText().toString());
    }

    @Test
    public void checkableRowKeepsItsStateInItsCheckItem() {
        CheckableLinearLayout row = new CheckableLinearLayout(context, null);
        CheckBox item = new CheckBox(context);
        item.setId(R.id.list_check_item);
        row.addView(item);
        // Called by hand because the row is built in code rather than inflated; the row needs it
        // to find the child with id list_check_item.
        row.onFinishInflate();

        row.setChecked(true);
        assertTrue(item.isChecked());
        assertTrue(row.isChecked());
        // The checked state must also reach the drawable state, so state-list backgrounds follow
        // it.
        assertTrue(Arrays.stream(row.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));
        row.toggle();
        assertFalse(row.isChecked());

        // A stateful background asks for the drawable state before the check item is found.
        new CheckableLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/tab_background").build());
    }

    @Test
    public void resultListShowsQuestionsWithoutColour() {
        Question question = new Question();
        question.text = "Q";
        Answer answer = new Answer();
        answer.text = "o";
        question.answers.add(answer);
        question.answeredCorrectly = true;
        ArrayList<Question> items = new ArrayList<Question>();
        items.add(question);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultListAdapter adapter = new ResultListAdapter(activity);
        adapter.setItems(items);
        assertEquals(1, adapter.getCount());
        // With a null convertView the adapter builds a new QuestionResultRow.
        QuestionResultRow row = (QuestionResultRow) adapter.getView(0, null, null);
        assertEquals("Q", row.questionText.getText().toString());
        // Though answeredCorrectly is true, the row gets no background.
        assertNull(row.getBackground());
        // Null items are taken as an empty list rather than failing.
        adapter.setItems(null);
        assertEquals(0, adapter.getCount());
    }

    /**
     * Records each tick's remaining time in ticks and sets finished[0] at the end; the one-element
     * array lets the anonymous class change the flag.
     */
    private static TickingTimer recording(long millis, long interval, ArrayList<Long> ticks, boolean[] finished) {
        return new TickingTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        };
    }

    @Test
    public void tickingTimerCountsDownOrTicksWithoutEndUntilCancelled() {
        ArrayList<Long> ticks = new ArrayList<Long>();
        boolean[] finished = {false};
        recording(3000, 1000, ticks, finished).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Ticks come with 3000, 2000 and 1000 left, the first at once on start, then onFinish
        // after the last interval.
        assertEquals(Arrays.asList(3000L, 2000L, 1000L), ticks);
        assertTrue(finished[0]);

        ticks.clear();
        finished[0] = false;
        // A length of 0 ticks without end, each tick reporting the interval, 500, as the time
        // left.
        TickingTimer endless = recording(0, 500, ticks, finished).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        endless.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // 2000 ms of idling gives five ticks, at 0, 500, 1000, 1500 and 2000 ms; after cancel,
        // another 2000 ms adds none and onFinish never runs.
        assertEquals(Arrays.asList(500L, 500L, 500L, 500L, 500L), ticks);
        assertFalse(finished[0]);
    }
}
