/*
 * Robolectric tests that drive the app from its launcher through the test, result and viewer
 * screens, using a seven-question bank from the database. Each test starts a fresh launcher with
 * upgrade level 0 and no sound pool. Helpers start TestActivity from a launcher button or from an
 * explicit intent with mode, question index and review flag; they also answer rows, confirm
 * dialogs and advance the main looper's clock. As the tests use them, mode 2 is practice, 1 the
 * mock exam, 0 read-only review, and 3 and 4 are result screens scored as mock.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.Question;
import com.bridemex.drivingtest.model.TestRepository;
import com.bridemex.drivingtest.ui.AnswerRowView;
import com.bridemex.drivingtest.ui.InputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

/** The jobs, run through the app's screens from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /** The row of each bank question's right answer; 0 marks the cloze question. */
    private static final int[] RIGHT_ROWS = {1, 2, 2, 0, 2, 1, 1};

    private main launcher;

    @Before
    public void startApp() {
        // Both are static, so they are reset here to keep state from an earlier test in the same
        // run, such as a pool holding old sound ids, out of this one.
        AppUtils.upgradeLevel = 0;
        Sounds.pool = null;
        launcher = Robolectric.buildActivity(main.class).setup().get();
    }

    /**
     * Clicks the launcher button and builds TestActivity from the intent the launcher started, so
     * Mode and Question come from main.startTest.
     */
    private ActivityController<TestActivity> startFromLauncher(int button) {
        launcher.findViewById(button).performClick();
        return Robolectric.buildActivity(TestActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    /**
     * Builds TestActivity directly, for modes and start questions that the launcher does not
     * offer.
     */
    private ActivityController<TestActivity> start(int mode, int question, boolean fromSearch) {
        Intent intent = new Intent(launcher, TestActivity.class).putExtra("Mode", mode)
                .putExtra("Question", question).putExtra("ReviewFromSearch", fromSearch);
        return Robolectric.buildActivity(TestActivity.class, intent).setup();
    }

    /**
     * Checks that the test screen's next started activity is the result screen, then builds that
     * screen from the intent.
     */
    private static TestResultActivity results(TestActivity test) {
        Intent intent = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper's fake clock, running the timers and posted work that fall due in
     * that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(TestActivity test, int id) {
        return text(test.getWindow().getDecorView(), id);
    }

    private static int imageRes(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a fresh view for the list position through the adapter; position 0 is the question
     * header, and answer rows follow from 1.
     */
    private static View row(TestActivity test, int position) {
        return test.listView.getAdapter().getView(position, null, test.listView);
    }

    /**
     * Depth-first search that collects every InputEditText under the view, in layout order.
     */
    private static void fields(View view, ArrayList<InputEditText> found) {
        if (view instanceof InputEditText)
            found.add((InputEditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                fields(((ViewGroup) view).getChildAt(i), found);
    }

    /** The number fields of the cloze question shown. */
    private static ArrayList<InputEditText> clozeFields(TestActivity test) {
        ArrayList<InputEditText> found = new ArrayList<InputEditText>();
        fields(row(test, 1), found);
        return found;
    }

    /** Types each value into its blank and ends editing there, as the keyboard's Done does. */
    private static void type(TestActivity test, String... values) {
        ArrayList<InputEditText> fields = clozeFields(test);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
            fields.get(i).onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    /** Taps an answer row, or for the cloze question types its right values; returns the explanation. */
    private static Dialog answer(TestActivity test, int row) {
        // Row 0 stands for the cloze question, whose two blanks get '50' and '0.25'; any other row
        // is clicked, which selects the answer at row - 1.
        if (row == 0)
            type(test, "50", "0.25");
        else
            test.listView.performItemClick(null, row, row);
        // Idling lets the screen post its explanation dialog before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return explanation(test);
    }

    private static Dialog explanation(TestActivity test) {
        // The explanation is a DialogFragment tagged EXPLAIN_DIALOG; getDialog returns its live
        // dialog.
        return ((DialogFragment) test.getSupportFragmentManager().findFragmentByTag("EXPLAIN_DIALOG")).getDialog();
    }

    private static void ok(Dialog explanation) {
        explanation.findViewById(R.id.okButton).performClick();
        // 100 ms lets the screen move on to the next question, or to the results, after OK.
        idle(100);
    }

    private static void back(android.app.Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Presses the positive button of the latest AlertDialog, the confirmation, then runs the work
     * it posted.
     */
    private static void yes() {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean played(int sound) {
        // Sounds.play only loads a sound on first use; reporting the load as complete makes its
        // listener play the sound, so this tells whether play was asked for that resource.
        shadowOf(Sounds.pool).notifyResourceLoaded(sound, true);
        return shadowOf(Sounds.pool).wasResourcePlayed(sound);
    }

    private static long interstitialsOffered() {
        // Counts the AdMob log lines that begin with showInterstitial, one for each interstitial
        // offer.
        return ShadowLog.getLogsForTag("AdMob").stream().filter(log -> log.msg.startsWith("showInterstitial")).count();
    }

    @Test
    public void launcherLoadsTheBankAndShowsTheTestsFinished() {
        // The bank has 7 questions in 2 sections, and nothing is finished yet in a fresh run.
        assertEquals(7, AppUtils.questionList.size());
        assertEquals(2, AppUtils.sections.size());
        assertEquals("Tests finished: 0", text(launcher.getWindow().getDecorView(), R.id.lblTestsFinished));
    }

    @Test
    public void practiceTestGoesQuestionByQuestionToItsResults() {
        ShadowLog.clear();
        TestActivity test = startFromLauncher(R.id.btnPractice).get();
        assertEquals("Practice test", test.getTitle().toString());
        // The mark counts from 1, so index 0 shows as 1/7.
        assertEquals("1/7", text(test, R.id.lblMark));
        assertEquals("Traffic rules - Overtaking", text(test, R.id.lblSection));
        assertEquals(AppUtils.questionList.get(0).text, text(row(test, 0), R.id.questionText));
        assertEquals(View.GONE, row(test, 0).findViewById(R.id.questionImage).getVisibility());

        // Row 1 is the first answer, which is right for question 1: the answer becomes selected
        // and the list stays locked until the explanation is dismissed.
        Dialog explanation = answer(test, 1);
        assertTrue(AppUtils.questionList.get(0).answers.get(0).selected);
        assertTrue(test.answersLocked);
        assertFalse(test.listView.isEnabled());
        assertEquals(R.drawable.right_q, imageRes(explanation.getWindow().getDecorView(), R.id.correctionImage));
        assertEquals(AppUtils.questionList.get(0).explanation, text(explanation.getWindow().getDecorView(), R.id.messageText));
        ok(explanation);
        assertEquals("2/7", text(test, R.id.lblMark));
        assertTrue(test.listView.isEnabled());

        // Row 1 is wrong for question 2, whose right row is 2; after the delay the device vibrates
        // for 300 ms.
        explanation = answer(test, 1);
        assertEquals(R.drawable.wrong_q, imageRes(explanation.getWindow().getDecorView(), R.id.correctionImage));
        idle(1000);
        assertEquals(300, shadowOf((android.os.Vibrator) test.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        ok(explanation);

        // The question now shown has an image, so its header shows questionImage.
        assertEquals(View.VISIBLE, row(test, 0).findViewById(R.id.questionImage).getVisibility());
        // Answers questions 3 to 7 with their right rows; the interstitial count is checked on
        // reaching question 6, before any offer.
        for (int i = 2; i < 7; i++) {
            if (i == 5)
                assertEquals(0, interstitialsOffered());
            ok(answer(test, RIGHT_ROWS[i]));
        }
        // An interstitial is offered on leaving the 6th question.
        assertEquals(1, interstitialsOffered());
        // After the last OK, the test screen finishes and starts the result screen.
        assertTrue(test.isFinishing());

        TestResultActivity result = results(test);
        // 6 of 7 right, with one wrong answer, scores 100 * 6 / 7 = 85.7% in practice.
        assertEquals("85.7%", text(result.getWindow().getDecorView(), R.id.lblPercentPractice));
        assertEquals("6/7 correct", text(result.getWindow().getDecorView(), R.id.lblPracticeOK));
        assertEquals(View.GONE, result.findViewById(R.id.result_mock_layout).getVisibility());
        // The result screen offers another interstitial, and the finished test raises the
        // launcher's count to 1.
        assertEquals(2, interstitialsOffered());
        main again = Robolectric.buildActivity(main.class).setup().get();
        assertEquals("Tests finished: 1", text(again.getWindow().getDecorView(), R.id.lblTestsFinished));
    }

    @Test
    public void questionWithoutTextListsItsAnswersFromTheTop() {
        // The next question, index 1, has no text, so its header row is dropped.
        AppUtils.questionList.get(1).text = null;
        TestActivity test = start(2, 0, false).get();
        shadowOf(Looper.getMainLooper()).idle();
        ok(answer(test, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // With the header dropped, the first visible child is an answer row.
        assertTrue(test.listView.getChildAt(0) instanceof AnswerRowView);
    }

    @Test
    public void mockExamCountsDownAndSavesItsResultUnderItsNumber() {
        TestActivity test = startFromLauncher(R.id.btnMock).get();
        assertEquals("Mock exam", test.getTitle().toString());
        // Starting a mock exam gives it a number; no results are saved yet, so it is 1.
        assertEquals(1, AppUtils.currentTest);
        assertEquals(View.VISIBLE, test.findViewById(R.id.TestTime).getVisibility());
        // The first tick comes as the clock starts at 10:00.
        assertEquals("09:59", text(test, R.id.TestTime));
        // One more second on the fake clock takes one second off the display.
        idle(1000);
        assertEquals("09:58", text(test, R.id.TestTime));

        for (int i = 0; i < 7; i++)
            ok(answer(test, RIGHT_ROWS[i]));
        TestResultActivity result = results(test);
        View screen = result.getWindow().getDecorView();
        // 7 of 7 scores 100.0%, which is at least the 90 needed to pass.
        assertEquals("Passed", text(screen, R.id.lblTestResult));
        assertEquals(R.drawable.right_q, imageRes(screen, R.id.lblTestResultImage));
        assertEquals("100.0%", text(screen, R.id.lblPoints));
        assertEquals("7/7 correct", text(screen, R.id.lblQuestionsMock));
        assertEquals(View.GONE, result.findViewById(R.id.result_practice_layout).getVisibility());
        // The result was saved under number 1, so one row is counted.
        assertEquals(1, TestRepository.countMockResults());

        // The next mock exam gets the next number; leaving it unanswered fails it.
        startFromLauncher(R.id.btnMock);
        assertEquals(2, AppUtils.currentTest);
        // The launcher reloaded the list, so a result screen opened now scores 0 of 7, fails, and
        // saves under number 2.
        Intent finished = new Intent(launcher, TestResultActivity.class).putExtra("Mode", 1);
        screen = Robolectric.buildActivity(TestResultActivity.class, finished).setup().get().getWindow().getDecorView();
        assertEquals("Failed", text(screen, R.id.lblTestResult));
        assertEquals("0/7 correct", text(screen, R.id.lblQuestionsMock));
        assertEquals(2, TestRepository.countMockResults());
    }

    @Test
    public void mockExamAtZeroPlaysTheTimeUpSoundAndSaysSo() {
        TestActivity test = startFromLauncher(R.id.btnMock).get();
        // Ten minutes of fake time run the clock down to zero.
        idle(10 * 60 * 1000);
        assertEquals("00:00", text(test, R.id.TestTime));
        assertTrue(played(R.raw.tic_tiempo));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("Time up", shadowOf(message).getTitle().toString());
        // Running out of time only shows a message; the screen stays open.
        assertFalse(test.isFinishing());
    }

    @Test
    public void clozeBlanksAreTypedScoredAndReviewed() {
        // Starts practice at index 3, the cloze question, whose two blanks are number fields in
        // row 1.
        TestActivity test = start(2, 3, false).get();
        ArrayList<InputEditText> fields = clozeFields(test);
        assertEquals(2, fields.size());
        Question cloze = AppUtils.questionList.get(3);
        type(test, "50");
        assertEquals("50", cloze.blankAnswers.get(0).userAnswer);
        // Filling one of the two blanks opens no explanation yet.
        assertNull(test.getSupportFragmentManager().findFragmentByTag("EXPLAIN_DIALOG"));

        Dialog explanation = answer(test, 0);
        // Typed as '0.25', the blank stores '0,25', which counts as its right value.
        assertEquals("0,25", cloze.blankAnswers.get(1).userAnswer);
        assertTrue(cloze.answeredCorrectly);
        assertEquals(R.drawable.right_q, imageRes(explanation.getWindow().getDecorView(), R.id.correctionImage));
        ok(explanation);
        // The next question shows answer rows again, not the recycled cloze view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(test.listView.getChildAt(1) instanceof AnswerRowView);

        // Makes the second blank wrong, then reviews in mode 0. Each blank shows two fields, the
        // typed value and the right one: the wrong entry '0,5' is disabled and has a different
        // background color from the right entry, and it sits beside its right value '0,25'.
        cloze.blankAnswers.get(1).userAnswer = "0,5";
        fields = clozeFields(start(0, 3, false).get());
        assertEquals(4, fields.size());
        assertEquals(0xff00ff7f, ((android.graphics.drawable.ColorDrawable) fields.get(0).getBackground()).getColor());
        assertEquals("50", fields.get(1).getText().toString());
        assertEquals(0xffff4f59, ((android.graphics.drawable.ColorDrawable) fields.get(2).getBackground()).getColor());
        assertEquals("0,5", fields.get(2).getText().toString());
        assertEquals("0,25", fields.get(3).getText().toString());
        assertFalse(fields.get(2).isEnabled());

        // When reviewing from search, fields 0 and 1 hold the right values '50' and '0,25', not
        // the typed '0,5'.
        fields = clozeFields(start(0, 3, true).get());
        assertEquals("50", fields.get(0).getText().toString());
        assertEquals("0,25", fields.get(1).getText().toString());

        // A blank at the very end leaves no closing label holding its answer.
        cloze.answers.get(0).text = "The speed limit in town is ^50";
        cloze.blankAnswers.clear();
        assertEquals(2, ((ViewGroup) row(start(0, 3, true).get(), 1)).getChildCount());
    }

    @Test
    public void resultsFilterTheirRowsAndSurviveRecreation() {
        TestActivity test = startFromLauncher(R.id.btnPractice).get();
        // Both answers are at row 2, which is wrong for question 1 and right for question 2, so
        // practice scores 1 of 2.
        ok(answer(test, 2));
        ok(answer(test, 2));
        test.onOptionsItemSelected(new RoboMenuItem(R.id.mnu_opc_score));
        yes();
        ActivityController<TestResultActivity> controller =
                Robolectric.buildActivity(TestResultActivity.class, shadowOf(test).getNextStartedActivity()).setup();
        TestResultActivity result = controller.get();
        assertEquals("50.0%", text(result.getWindow().getDecorView(), R.id.lblPercentPractice));
        // The first tab lists all 7 questions; the second lists 6 and the third 1, splitting the
        // one right answer from the six wrong or unanswered questions.
        assertEquals(7, result.resultList.getAdapter().getCount());
        ViewGroup tabs = result.findViewById(R.id.tabs);
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(6, result.resultList.getAdapter().getCount());
        assertEquals("You may overtake on the left when the vehicle ahead is turning right.",
                ((Question) result.resultList.getAdapter().getItem(0)).text);
        tabs.getChildAt(2).performClick();
        assertEquals(1, result.resultList.getAdapter().getCount());

        // Tapping the only row left, question 2, shows its explanation in a dialog.
        result.resultList.performItemClick(null, 0, 0);
        assertEquals(AppUtils.questionList.get(1).explanation,
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Recreated, the screen keeps its result and filter without scoring again.
        AppUtils.questionList = TestRepository.getQuestions();
        result = controller.recreate().get();
        // Scored again from the reloaded, unanswered list, the result would be 0%, so 50.0% shows
        // that it came from saved state.
        assertEquals("50.0%", text(result.getWindow().getDecorView(), R.id.lblPercentPractice));
        assertEquals(1, result.resultList.getAdapter().getCount());

        // Back asks first, and only the confirmation finishes the screen.
        back(result);
        assertFalse(result.isFinishing());
        yes();
        assertTrue(result.isFinishing());
    }

    @Test
    public void recreatedTestScreenKeepsItsStateAndExplanation() {
        ActivityController<TestActivity> controller = startFromLauncher(R.id.btnMock);
        // Two seconds pass and an answer is given; then the screen is recreated with the
        // explanation still open.
        idle(2000);
        answer(controller.get(), 2);
        TestActivity test = controller.recreate().get();
        assertEquals(1, test.mode);
        assertEquals(0, test.questionIndex);
        assertTrue(test.questions.get(0).answers.get(1).selected);
        // Whole seconds are kept, and the restarted clock ticks at once.
        String time = text(test, R.id.TestTime);
        // A range check on the mm:ss text, since the whole seconds kept and the tick on restart
        // move it by a second or two.
        assertTrue(time, time.compareTo("09:53") > 0 && time.compareTo("09:57") <= 0);
        ok(explanation(test));
        // Dismissing the restored explanation still moves on to question 2, and the exam keeps
        // number 1.
        assertEquals("2/7", text(test, R.id.lblMark));
        assertEquals(1, AppUtils.currentTest);
    }

    @Test
    public void bannerShowsUnlessTheUpgradeLevelIsOne() {
        ViewGroup banner = (ViewGroup) ((ViewGroup) startFromLauncher(R.id.btnPractice).get()
                .findViewById(R.id.bottomBannerContainer)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At level 0 the banner container holds one ad view.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        AppUtils.upgradeLevel = 1;
        banner = (ViewGroup) ((ViewGroup) startFromLauncher(R.id.btnPractice).get()
                .findViewById(R.id.bottomBannerContainer)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Level 1 hides the container and leaves it empty.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void webViewerShowsItsTitleAndLoadsItsUrl() {
        Intent intent = new Intent(launcher, VisorActivity.class)
                .putExtra("title", "Rules").putExtra("url", "file:///android_asset/rules.html");
        ActivityController<VisorActivity> controller = Robolectric.buildActivity(VisorActivity.class, intent).setup();
        // The same checks run on the first instance and on one recreated from the same intent.
        for (VisorActivity visor : new VisorActivity[]{controller.get(), controller.recreate().get()}) {
            assertEquals("Rules", visor.getTitle().toString());
            assertEquals("file:///android_asset/rules.html",
                    shadowOf((android.webkit.WebView) visor.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void backAsksBeforeLeavingExceptInReadOnlyMode() {
        TestActivity test = startFromLauncher(R.id.btnPractice).get();
        back(test);
        // Back plays the click sound and asks before leaving.
        assertTrue(played(R.raw.click));
        assertFalse(test.isFinishing());
        yes();
        assertTrue(test.isFinishing());

        // Mode 0 is read-only: a tap selects nothing, and back finishes at once.
        test = start(0, 0, false).get();
        test.listView.performItemClick(null, 1, 1);
        assertFalse(AppUtils.questionList.get(0).answers.get(0).selected);
        back(test);
        assertTrue(test.isFinishing());
    }

    @Test
    public void scoreMenuConfirmsBeforeOpeningTheResults() {
        TestActivity test = startFromLauncher(R.id.btnPractice).get();
        Menu menu = new RoboMenu(test);
        assertTrue(test.onCreateOptionsMenu(menu));
        assertEquals("Score", menu.findItem(R.id.mnu_opc_score).getTitle().toString());
        test.onOptionsItemSelected(new RoboMenuItem(R.id.mnu_opc_score));
        assertTrue(played(R.raw.click));
        // Nothing starts until the confirmation is accepted; the results then open in practice
        // mode 2.
        assertNull(shadowOf(test).peekNextStartedActivity());
        yes();
        assertEquals(2, results(test).mode);

        // A mock exam's screen declines to show an options menu.
        assertFalse(startFromLauncher(R.id.btnMock).get().onCreateOptionsMenu(new RoboMenu(test)));
    }

    @Test
    public void answeringAllPlaysTheAllAnsweredClick() {
        TestActivity test = startFromLauncher(R.id.btnPractice).get();
        // Selecting an answer for the first question plays the click within 10 ms.
        test.listView.performItemClick(null, 1, 1);
        idle(10);
        assertTrue(played(R.raw.click));
    }

    @Test
    public void modesThreeAndFourScoreAsMockAndOnlyThreeSaves() {
        Intent intent = new Intent(launcher, TestResultActivity.class);
        // Mode 4 saves nothing; mode 3 shows the mock layout and saves one result.
        Robolectric.buildActivity(TestResultActivity.class, intent.putExtra("Mode", 4)).setup();
        assertEquals(0, TestRepository.countMockResults());
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent.putExtra("Mode", 3)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_mock_layout).getVisibility());
        assertEquals(1, TestRepository.countMockResults());
    }
}

