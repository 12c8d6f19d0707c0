/*
 * Runs one pass through a question list shared through AppUtils.questionList. showQuestion loads
 * the question at an index into QuestionAdapter. A tap in onItemClick toggles answers, and on a
 * new selection submitAnswer saves the question, locks the list and opens the explain dialog. That
 * dialog's OK button calls nextQuestion, which advances or, after the last question, calls
 * finishTest to open TestResultActivity. Mode 1 runs a countdown clock kept in the minutes and
 * seconds fields and carried across recreation through the saved state; modes 2 and 4 hide the
 * clock and offer a score menu.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ads.admob.AdMob;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.Answer;
import com.bridemex.drivingtest.model.Question;
import com.bridemex.drivingtest.model.Section;
import com.bridemex.drivingtest.model.TestRepository;
import com.bridemex.drivingtest.timer.TickingTimer;
import com.bridemex.drivingtest.ui.AnswerRowView;
import com.bridemex.drivingtest.ui.ClozeQuestionView;
import com.bridemex.drivingtest.ui.ExplainDialogFragment;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreate before bindViews; the QuestionAdapter constructor builds its cloze view from
     * it, so it must already be set when the adapter is created.
     */
    public static TestActivity instance = null;

    /**
     * Mode 1 is timed with the clock shown, and 2 and 4 hide the clock and get the score menu; any
     * other value, 0 included, makes setupMode return early, and in mode 0 answer taps are ignored
     * and back finishes without asking.
     */
    public int mode;
    public int questionIndex;
    private int totalQuestions;
    /**
     * Answers plus one header row, passed to QuestionAdapter.setData, which drops one when the
     * question has no text.
     */
    private int rowCount;
    private Question currentQuestion;
    public boolean reviewFromSearch;
    public ArrayList<Question> questions;
    /**
     * True from submitAnswer until nextQuestion; passed to each AnswerRowView.bind while the list
     * is disabled.
     */
    public boolean answersLocked;

    TextView questionCounter;
    TextView sectionLabel;
    TextView markLabel;

    QuestionAdapter adapter;
    ListView listView;
    ViewGroup topBanner;
    ViewGroup bottomBanner;


    /**
     * Clock for mock mode, counted down by startTimer once per tick and saved with a wall-clock
     * timestamp in onSaveInstanceState.
     */
    private int minutes;
    private int seconds;
    private long remainingMillis;
    TextView timeLabel;
    TickingTimer testTimer = null;

    ExplainDialogFragment explainDialog;

    /**
     * Fires about 10 ms after onItemClick starts it, so checkAllAnswered runs on the main thread
     * after the tap has been handled and the adapter refreshed; stopTimers and the score menu
     * cancel it.
     */
    CountDownTimer allAnsweredTimer = new CountDownTimer(10, 10) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            checkAllAnswered();
        }
    };

    /**
     * Example: with requiredAnswers 2 and exactly two answers marked, it calls handleExit(2); with
     * one or three marked it does nothing.
     */
    void checkAllAnswered() {
        int nSelected = countSelected();
        if (nSelected == currentQuestion.requiredAnswers) {
            handleExit(2);
        }
    }

    // -------------------
    // QUESTION ADAPTER
    // -------------------

    private class QuestionAdapter extends BaseAdapter {

        /**
         * Row 0 is the question header, rows 1..n are answers; a cloze question shows its cloze
         * view in row 1 instead. When question.text is null the header is dropped and every list
         * position is shifted by one.
         */
        private LayoutInflater inflater;
        private ClozeQuestionView clozeView;
        private int count;
        private Question question;
        private int testMode;

        public QuestionAdapter() {
            inflater = (LayoutInflater) TestActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One cloze view is kept for the adapter's whole life and rebound for each question in
            // setData.
            clozeView = new ClozeQuestionView(instance);
        }

        @Override
        public String getItem(int position) {
            return null;
        }

        /**
         * totalCount is the number of answers plus one header; example: 3 answers give count 4, or
         * 3 when text is null. The cloze check reads the activity's currentQuestion, which
         * showQuestion sets before calling here.
         */
        public void setData(Question question, int totalCount, int testMode) {
            this.question = question;
            this.count = totalCount;
            this.testMode = testMode;

            if (currentQuestion.cloze) {
                // Test mode 0 binds the cloze view with answer type 1, any other mode with 0, and
                // search review always with 2.
                int answerType = reviewFromSearch ? 2 : (this.testMode == 0 ? 1 : 0);
                clozeView.bind(currentQuestion, answerType);
            }

            if (question.text == null)
                count--;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Same shift as in getView, so that a recycled header never comes back as an answer row.
            if (question.text == null)
                position++;
            // The cloze view is never recycled, so it is not handed back as an answer row.
            return position == 0 ? 0 : (question.cloze ? IGNORE_ITEM_VIEW_TYPE : 1);
        }

        @Override
        public int getViewTypeCount() {
            // Header and answer rows; the cloze row reports IGNORE_ITEM_VIEW_TYPE and so needs no
            // type of its own.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Example: with no text and 3 answers, list position 0 becomes 1 and binds
            // answers.get(0).
            if (question.text == null)
                position++;

            // Every position past the header returns the same shared cloze view, never
            // convertView.
            if (position > 0 && question.cloze)
                return clozeView;

            if (position == 0) {
                // The list hands back only a view of the same type, so a recycled convertView here
                // is a row_quest layout.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.row_quest, parent, false);
                }

                TextView questionText = convertView.findViewById(R.id.questionText);
                ImageView questionImage = convertView.findViewById(R.id.questionImage);

                questionText.setText(question.text);
                // With no path, or an image that TestRepository cannot load, the image view is
                // hidden, so a recycled header never keeps the previous question's picture.
                Bitmap image = (question.imagePath != null) ? TestRepository.loadImage(question.imagePath) : null;
                if (image != null) {
                    questionImage.setVisibility(View.VISIBLE);
                    questionImage.setImageBitmap(image);
                } else
                    questionImage.setVisibility(View.GONE);
            } else {
                if (convertView == null) {
                    convertView = new AnswerRowView(getApplicationContext());
                }

                // Answers have their own view type, so convertView here is always an
                // AnswerRowView; answer k sits at position k+1.
                AnswerRowView row = (AnswerRowView) convertView;
                row.bind(question.answers.get(position - 1), answersLocked);
            }
            return convertView;
        }
    }

    // -------------------

    // Only the back action (0) leads anywhere; every call plays the click sound.
    private void handleExit(int action) {
        Sounds.play(R.raw.click, this);
        if (action == 0) {
            // Mode 0 leaves at once; other modes ask first and finish only from the confirm
            // listener.
            if (mode == 0) {
                finish();
            } else {
                AppUtils.showConfirm(this, getString(R.string.exit), getString(R.string.exit_confirm),
                        getString(R.string.no), getString(R.string.yes), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the activity is never closed without going through handleExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    void setupMode(int mode) {
        this.mode = mode;
        // Set before any branch, so totalQuestions is valid for showQuestion even in modes that
        // return early.
        totalQuestions = questions.size();

        if (this.mode == 1) { // EXAMEN
            setTitle(getString(R.string.test_mock_title));
            AppUtils.onMockTestStarted();
            findViewById(R.id.TestTime).setVisibility(View.VISIBLE);
            // restoreTime must run before startTimer, which counts down from the remainingMillis
            // it computes.
            restoreTime();
            updateTimeLabel();
            startTimer();
        } else if (mode == 2 || mode == 4) { // PRACTICA
            setTitle(getString(R.string.test_practice_title));
            timeLabel.setVisibility(View.INVISIBLE);
        } else {
            // Other modes keep answersLocked as it was and leave the time view's visibility as
            // laid out.
            return;
        }
        answersLocked = false;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.test);

        instance = this;

        // After recreation the list comes from the bundle and is also written back to
        // AppUtils.questionList, which TestResultActivity reads; a fresh start uses the list
        // already stored there and takes mode, index and flag from the intent extras.
        if (state != null) {
            mode = state.getInt("Mode");
            this.questionIndex = state.getInt("Question");
            reviewFromSearch = state.getBoolean("ReviewFromSearch");
            questions = state.getParcelableArrayList("List_Questions");
            AppUtils.questionList = questions;
        } else {
            mode = getIntent().getExtras().getInt("Mode");
            this.questionIndex = getIntent().getExtras().getInt("Question");
            reviewFromSearch = getIntent().getExtras().getBoolean("ReviewFromSearch");
            questions = AppUtils.questionList;
        }

        // bindViews must run before setupMode and showQuestion, which use timeLabel, the labels
        // and the adapter.
        bindViews();
        setupMode(mode);
        updateTimeLabel();
        showQuestion(this.questionIndex);

        AdMob.loadInterstitial(getString(R.string.admob_interstitial_id));

        // A dialog restored by the fragment manager is picked up again and given this activity's
        // listener, so OK and dismiss reach the new instance.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("EXPLAIN_DIALOG");
        if (dialog != null) {
            this.explainDialog = (ExplainDialogFragment) dialog;
            explainDialog.setListener(this.explainListener);
        }
    }

    public void bindViews() {
        timeLabel = findViewById(R.id.TestTime);
        sectionLabel = findViewById(R.id.lblSection);
        markLabel = findViewById(R.id.lblMark);
        questionCounter = findViewById(R.id.lblMark);
        topBanner = findViewById(R.id.topBannerContainer);
        bottomBanner = findViewById(R.id.bottomBannerContainer);

        listView = findViewById(R.id.listQuestions);
        listView.setOnItemClickListener(this);
        adapter = new QuestionAdapter();
        listView.setAdapter(adapter);
    }

    private int countSelected() {
        int nSelected = 0;
        for (int i = 0; i < currentQuestion.answers.size(); i++) {
            if (currentQuestion.answers.get(i).selected) {
                nSelected++;
            }
        }
        return nSelected;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Applies the same shift as QuestionAdapter so that position k always means answer k-1;
        // header taps are ignored, and so is every tap in mode 0.
        if (currentQuestion.text == null) {
            position++;
        }
        if (position <= 0)
            return;

        if (mode == 0) {
            return;
        }

        int answerIndex = position - 1;
        if (position > 0) {

            Answer clickedAnswer = currentQuestion.answers.get(answerIndex);
            if (clickedAnswer.selected) { // LA QUITAMOS
                // Unselecting does not save or lock; only a new selection reaches submitAnswer.
                clickedAnswer.selected = false;
            } else {
                clickedAnswer.selected = true;
                int nSelected = countSelected();
                if (nSelected > currentQuestion.requiredAnswers) { // Nos pasamos de maximo
                    // Clears the first other selected answer in list order. Example: with
                    // requiredAnswers 2 and answers 0 and 2 marked, tapping answer 3 clears answer
                    // 0 and keeps 2 and 3.
                    for (int i = 0; i < currentQuestion.answers.size(); i++) {
                        Answer a = currentQuestion.answers.get(i);
                        if (i != answerIndex && a.selected) {
                            a.selected = false;
                            break;
                        }
                    }
                }
                submitAnswer();
            }

            adapter.notifyDataSetChanged();
            // Starts the short timer that calls checkAllAnswered once this tap has been handled.
            allAnsweredTimer.start();
        }
    }

    public void submitAnswer() {
        // Saves the question with its current selections, then disables the list so no further tap
        // lands until nextQuestion enables it again.
        TestRepository.saveAnswer(currentQuestion);

        answersLocked = true;
        listView.setEnabled(false);
        this.adapter.notifyDataSetChanged();
        showExplainDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both timers so neither calls back into a destroyed activity.
        stopTimers();
    }

    void stopTimers() {
        if (testTimer != null) {
            testTimer.cancel();
            // Set to null so a second stopTimers call skips it.
            testTimer = null;
        }
        allAnsweredTimer.cancel();
    }

    private void finishTest() {
        stopTimers();
        finish();
        // Only the mode is passed; TestResultActivity scores the list it finds in
        // AppUtils.questionList.
        Intent result = new Intent(this, TestResultActivity.class);
        result.putExtra("Mode", mode);
        startActivityForResult(result, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancels any pending checkAllAnswered before the confirm dialog; every item returns true.
        if (item.getItemId() == R.id.mnu_opc_score) {
            allAnsweredTimer.cancel();
            Sounds.play(R.raw.click, this);
            confirmScore();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the practice modes get the score menu; returning false shows no menu in other
        // modes.
        if (mode == 2 || mode == 4) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_test, menu);
            return true;
        }
        return false;
    }

    private void confirmScore() {
        AppUtils.showConfirm(this, getString(R.string.attention), getString(R.string.score_confirmation), getString(R.string.no), getString(R.string.yes), null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishTest();
            }
        });
    }

    /**
     * Called from the explain dialog's OK button; unlocks and enables answers again before moving
     * on.
     */
    void nextQuestion() {
        answersLocked = false;
        listView.setEnabled(true);

        if (questionIndex < totalQuestions - 1) {
        	// questionIndex still points at the question just answered. Example: with an interval
        	// of 5, an interstitial shows after the questions at index 5, 10 and 15, and never
        	// after index 0.
        	if( questionIndex != 0 && questionIndex < totalQuestions && questionIndex % AdSettings.getInterstitialInterval() == 0) {
        		AdMob.showInterstitial(getString(R.string.admob_interstitial_id));
        	}

            // Waits 100 ms, then closes the explain dialog if it is still open and shows the next
            // question.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (explainDialog != null)
                        explainDialog.dismiss();
                    showQuestion(questionIndex + 1);
                }
            }, 100);

        } else // TEST FINISHED
        {
            if (explainDialog != null)
                explainDialog.dismiss();
            // After the last question the dialog is closed at once and the result screen opened.
            finishTest();
        }
    }

    private void showQuestion(int questionIndex) {

        this.questionIndex = questionIndex;
        this.currentQuestion = questions.get(questionIndex);
        // One header row plus one row per answer.
        this.rowCount = currentQuestion.answers.size() + 1;

        String sectionTitle = "";

        // Linear search over AppUtils.sections; with no matching id the title stays empty.
        for (Section section : AppUtils.sections) {
            if (section.id == currentQuestion.sectionId) {
                sectionTitle = section.name;
                break;
            }
        }

        // The counter is 1-based: index 0 of 30 is passed to question_format as 1 and 30.
        questionCounter.setText(getString(R.string.question_format, questionIndex + 1, totalQuestions));

        if (currentQuestion.topic != null)
            this.sectionLabel.setText(String.format("%s - %s", sectionTitle, currentQuestion.topic));
        else
            this.sectionLabel.setText(sectionTitle);

        // currentQuestion is already set above, and setData's cloze check relies on it.
        adapter.setData(currentQuestion, rowCount, mode);
        listView.setSelection(0);
        listView.setChoiceMode(currentQuestion.cloze ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putInt("Mode", mode);
        state.putInt("Question", questionIndex);
        state.putBoolean("ReviewFromSearch", reviewFromSearch);
        state.putParcelableArrayList("List_Questions", this.questions);
        state.putInt("m_iMinutes", minutes);
        state.putInt("m_iSeconds", seconds);
        // The save time lets restoreTime subtract the time that passed while the activity was
        // gone.
        state.putLong("savedTime", System.currentTimeMillis());
        super.onSaveInstanceState(state);
    }

    private void restoreTime() {
        // getSavedState comes from BaseActivity; without stored values the clock starts at 10
        // minutes 0 seconds.
        minutes = getSavedState().getInt("m_iMinutes", 10);
        seconds = getSavedState().getInt("m_iSeconds", 0);
        remainingMillis = (minutes * 60L + seconds) * 1000L;

        long oldTime = getSavedState().getLong("savedTime");
        // Example: 5:30 saved 20 s ago gives 330000 - 20000 = 310000 ms, so minutes 5 and seconds
        // 10; a gap longer than the time left clamps to 0:00.
        if (oldTime != 0) {
            oldTime = System.currentTimeMillis() - oldTime;
            remainingMillis -= oldTime;
            if (remainingMillis < 0)
                remainingMillis = 0;

            minutes = (int) ((remainingMillis / 1000) / 60);
            seconds = (int) (remainingMillis / 1000 - (minutes * 60));
        }
    }

    void startTimer() {
        // Built with remainingMillis and a 1000 ms step; onTick only moves the minutes and seconds
        // fields and the label, and onFinish hands over to onTimeUp.
        testTimer = new TickingTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds--;
                // Borrows a minute when seconds wrap, so 5:00 becomes 4:59; below 0:00 it holds at
                // 0:00.
                if (seconds < 0 || seconds > 59) {
                    seconds += 60;
                    minutes--;
                    if (minutes < 0) {
                        seconds = 0;
                        minutes = 0;
                    }
                }
                updateTimeLabel();
            }

            @Override
            public void onFinish() {
                onTimeUp();
            }
        };
        testTimer.start();
    }

    private void onTimeUp() {
        minutes = 0;
        seconds = 0;
        updateTimeLabel();

        // The message goes to whichever BaseActivity is current and is skipped when that activity
        // is paused; exceptions from the sound or the dialog are swallowed. The test is not ended
        // here.
        BaseActivity current = BaseActivity.getCurrent();
        if (!current.isPaused()) {
            try {
                Sounds.play(R.raw.tic_tiempo, current);
                AppUtils.showMessage(current, getString(R.string.txt_time_up), getString(R.string.msg_overtime), getString(R.string.ok));
            } catch (Exception e) {
            }
        }
    }

    private void updateTimeLabel() {
        timeLabel.setText(getString(R.string.time_fmt, minutes, seconds));
    }

    // -----------------------------------------------
    // EXPLAIN DIALOG FRAGMENT
    // -----------------------------------------------

    void showExplainDialog() {
        // Tagged EXPLAIN_DIALOG so that onCreate can find it again after recreation.
        explainDialog = ExplainDialogFragment.newInstance(currentQuestion);
        explainDialog.setListener(explainListener);
        explainDialog.show(getSupportFragmentManager(), "EXPLAIN_DIALOG");
    }

    ExplainDialogFragment.ExplainListener explainListener = new ExplainDialogFragment.ExplainListener() {
        @Override
        public void onDismissed(ExplainDialogFragment dialog) {
            super.onDismissed(dialog);
            // Cleared so that nextQuestion does not dismiss a dialog that is already gone.
            explainDialog = null;
        }

        @Override
        public void onOkClicked(ExplainDialogFragment dialog) {
            nextQuestion();
        }
    };

}
