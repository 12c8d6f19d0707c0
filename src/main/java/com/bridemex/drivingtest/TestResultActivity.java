/*
 * Shows the outcome of a finished test. It scores the question list found in AppUtils.questionList
 * and shows either the mock panel with pass or fail or the practice panel. Each question is listed
 * under three tabs that filter all, wrong or right answers. Scores are computed only on a fresh
 * start; after recreation the figures and list come back from the saved bundle, and tapping a
 * listed question shows its explanation.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ads.admob.AdMob;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.Question;
import com.bridemex.drivingtest.model.TestRepository;
import com.bridemex.drivingtest.model.TestResult;
import com.bridemex.drivingtest.model.TransactionLog;
import com.bridemex.drivingtest.ui.QuestionResultRow;
import com.bridemex.drivingtest.ui.SimpleTabWidget;

import java.util.ArrayList;

public class TestResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static TestResultActivity instance = null;

    LinearLayout practiceLayout;
    TextView practicePercent;
    TextView practiceOk;

    LinearLayout mockLayout;
    TextView pointsLabel;
    TextView questionsLabel;
    ImageView resultImage;
    TextView resultLabel;

    SimpleTabWidget tabs;
    ListView resultList;
    ResultAdapter resultAdapter;
    int mode;
    TestResult result;
    public ArrayList<Question> questions;
    int filter;
    boolean interstitialShown = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.test_result);

        instance = this;
        if (state != null) {
            mode = state.getInt("Mode");
            // Writes the restored list back to the shared AppUtils.questionList as well.
            questions = AppUtils.questionList = state.getParcelableArrayList("List_Questions");
            filter = state.getInt("filter");
            // Only the four fields saved in onSaveInstanceState are rebuilt; nothing is scored
            // again.
            result = new TestResult();
            result.correctCount = state.getInt("nCorrectas");
            result.wrongCount = state.getInt("nFallos");
            result.score = state.getFloat("score");
            result.passed = state.getBoolean("pass");
        } else {
            mode = getIntent().getExtras().getInt("Mode");
            questions = AppUtils.questionList;
            TransactionLog transactionLog = TestRepository.getTransactionLog();
            // Scoring and the saved mock result are wrapped in BEGIN and COMMIT on the transaction
            // log.
            transactionLog.exec("BEGIN");

            // Modes 1, 3 and 4 are scored as a mock test, but the result of mode 4 is not saved;
            // other modes are scored as practice.
            if (mode == 1 || mode == 3 || mode == 4) {
                result = TestRepository.scoreMock(questions);
                if (mode != 4)
                    TestRepository.saveMockResult(AppUtils.currentTest, result);
            } else {
                result = TestRepository.scorePractice(questions);
            }
            transactionLog.exec("COMMIT");
            // A fresh result opens on the first tab, which lists every question.
            filter = 0;
        }

        bindViews();
        showResult();

        main.onTestFinished(this, true);
    }

    public void bindViews() {
        practiceLayout = findViewById(R.id.result_practice_layout);
        practicePercent = findViewById(R.id.lblPercentPractice);
        practiceOk = findViewById(R.id.lblPracticeOK);

        mockLayout = findViewById(R.id.result_mock_layout);
        pointsLabel = findViewById(R.id.lblPoints);
        questionsLabel = findViewById(R.id.lblQuestionsMock);
        resultImage = findViewById(R.id.lblTestResultImage);
        resultLabel = findViewById(R.id.lblTestResult);

        tabs = findViewById(R.id.tabs);
        tabs.setLayout(R.layout.app_tab_indicator);
        // Tab order matches the filter values used by applyFilter: 0 all, 1 wrong, 2 right.
        tabs.addTab(getString(R.string.tab_all));
        tabs.addTab(getString(R.string.tab_wrong));
        tabs.addTab(getString(R.string.tab_right));
        tabs.setOnTabChangedListener(new SimpleTabWidget.TabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                filter = index;
                resultAdapter.applyFilter(index);
                resultList.setSelection(0);
            }
        });

        resultList = findViewById(R.id.listResult);
        resultList.setOnItemClickListener(this);
        resultAdapter = new ResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        // Fills the list for the current filter, saved or 0, once the adapter is attached.
        resultAdapter.applyFilter(filter);
    }

    private void showResult() {
        if (mode == 1 || mode == 3 || mode == 4) {
            practiceLayout.setVisibility(View.GONE);
            mockLayout.setVisibility(View.VISIBLE);

            resultImage.setImageResource(result.passed ? R.drawable.right_q : R.drawable.wrong_q);
            resultLabel.setText(result.passed ? R.string.test_pass : R.string.test_fail);

            // Example: 27 correct and 3 wrong pass 27 and 30 to result_test.
            questionsLabel.setText(getString(R.string.result_test, result.correctCount, result.correctCount + result.wrongCount));
            pointsLabel.setText(getString(R.string.correct_fmt, result.score));
        } else {
            practiceLayout.setVisibility(View.VISIBLE);
            mockLayout.setVisibility(View.GONE);

            // Practice shows the same score and counts in its own labels.
            practicePercent.setText(getString(R.string.correct_fmt, result.score));
            practiceOk.setText(getString(R.string.result_test, result.correctCount, result.correctCount + result.wrongCount));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putInt("Mode", mode);
        state.putParcelableArrayList("List_Questions", questions);
        state.putInt("filter", filter);
        state.putInt("nCorrectas", result.correctCount);
        state.putInt("nFallos", result.wrongCount);
        state.putFloat("score", result.score);
        state.putBoolean("pass", result.passed);
        super.onSaveInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tries again on each resume until showInterstitial returns true; the flag is not saved,
        // so a recreated screen may show another one.
        if (interstitialShown == false)
            interstitialShown = AdMob.showInterstitial(getString(R.string.admob_interstitial_id));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.showConfirm(this, getString(R.string.exit), getString(R.string.exit_confirm),
                    getString(R.string.no), getString(R.string.yes), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int button) {
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // --------------------------------------------------------------------------
    // RESULT ADAPTER
    // --------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the filtered items, not the full question list.
        Question q = resultAdapter.items.get(position);
        AppUtils.showMessage(this, null, q.explanation, getString(R.string.ok));
    }

    private class ResultAdapter extends BaseAdapter {
        Context context;
        ArrayList<Question> items;

        public ResultAdapter(Context context) {
            this.context = context;
            items = new ArrayList<Question>();
        }

        public void applyFilter(int filter) {
            items.clear();
            for (int k = 0; k < questions.size(); k++) {
                Question q = questions.get(k);
                // Filter 2 keeps only correct answers, 1 only wrong ones, and any other value
                // keeps all of them.
                if (filter == 2 && q.answeredCorrectly == false)
                    continue;
                if (filter == 1 && q.answeredCorrectly == true)
                    continue;
                // index records the question's place in the full list, so the third question stays
                // 2 under any filter.
                q.index = k;
                items.add(q);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionResultRow row;

            if (convertView == null)
                row = new QuestionResultRow(context);
            else
                row = (QuestionResultRow) convertView;
            // Rows here are bound with true, where ResultListAdapter binds with false.
            row.bind((Question) getItem(position), true);

            return row;
        }
    }
}
