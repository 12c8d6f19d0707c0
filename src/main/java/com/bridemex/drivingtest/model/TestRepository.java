/*
 * Static data layer over one SQLite database. open must run first; after that, sections and
 * questions are read from the database, saveAnswer checks and stores each answer, lists of
 * questions are scored into TestResult objects, and mock results are saved and counted. The
 * context and database live in static fields shared by every caller. The questions it returns
 * never carry answered state from the database, so scoring only sees the answers given since the
 * list was loaded.
 */
package com.bridemex.drivingtest.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The question bank and the user's answers and results, in one database made from the SQL script
 * in the app's assets.
 */
public class TestRepository {
    /** A mock exam passes from this percentage of correct answers. */
    private static final float PASS_SCORE = 90f;

    private static Context context;
    private static SQLiteDatabase db;

    /**
     * Opens the database once for the process, the application context being one per process. The
     * first open creates the tables and fills them from assets/questions.sql.
     */
    public static void open(Context appContext) {
        // The comparison is by identity: later calls from any screen of the same process return
        // here, so the helper and database are built only once.
        if (context == appContext.getApplicationContext())
            return;
        context = appContext.getApplicationContext();
        // At version 1, onCreate runs only when questions.db does not yet exist, so the script is
        // read once while that file exists.
        db = new SQLiteOpenHelper(context, "questions.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (InputStream in = context.getAssets().open("questions.sql")) {
                    // The \A delimiter makes next() return the whole stream as one string.
                    String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    // Statements are split at a semicolon followed by optional whitespace and a
                    // line break, so each statement must end with ';' at the end of a line. Java's
                    // split drops the empty piece that follows a final semicolon and newline.
                    for (String sql : script.split(";\\s*\\n")) {
                        db.execSQL(sql);
                    }
                } catch (IOException e) {
                    // Rethrown unchecked because onCreate cannot throw IOException; opening the
                    // database then fails.
                    throw new IllegalStateException("No question bank", e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static ArrayList<Section> getSections() {
        ArrayList<Section> sections = new ArrayList<Section>();
        Cursor c = db.rawQuery("SELECT id, name FROM sections ORDER BY id", null);
        while (c.moveToNext()) {
            Section section = new Section();
            section.id = c.getInt(0);
            section.name = c.getString(1);
            sections.add(section);
        }
        c.close();
        return sections;
    }

    public static ArrayList<Question> getQuestions() {
        ArrayList<Question> questions = new ArrayList<Question>();
        Cursor c = db.rawQuery("SELECT id, section_id, topic, text, image, explanation, required_answers, cloze FROM questions ORDER BY id", null);
        while (c.moveToNext()) {
            Question q = new Question();
            q.id = c.getInt(0);
            q.sectionId = c.getInt(1);
            q.topic = c.getString(2);
            q.text = c.getString(3);
            q.imagePath = c.getString(4);
            q.explanation = c.getString(5);
            q.requiredAnswers = c.getInt(6);
            q.cloze = c.getInt(7) != 0;

            // Answers are read per question in id order, which keeps the true/false and cloze
            // conventions of Answer; selected starts false.
            Cursor a = db.rawQuery("SELECT text, correct FROM answers WHERE question_id = ? ORDER BY id", new String[]{String.valueOf(q.id)});
            while (a.moveToNext()) {
                Answer answer = new Answer();
                answer.text = a.getString(0);
                answer.correct = a.getInt(1) != 0;
                q.answers.add(answer);
            }
            a.close();
            questions.add(q);
        }
        c.close();
        return questions;
    }

    /**
     * The question's image from the app's assets, or null when it cannot be read.
     */
    public static Bitmap loadImage(String path) {
        // Paths are relative to the assets folder. A missing file gives null instead of an
        // exception, which loadThumbnail passes on, and so does a file that cannot be decoded,
        // since decodeStream then returns null.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Marks the question answered and right when the selected answers are exactly the right ones,
     * or, for a cloze question, when every blank holds its correct value; then records it.
     */
    public static void saveAnswer(Question question) {
        // Starts true and is ANDed with each check, so a single mismatch makes the answer wrong.
        boolean correct = true;
        // Compared with equals on the right value: a null userAnswer, never typed, is wrong, and
        // the match must be exact; a cloze question with no blanks counts as right.
        if (question.cloze) {
            for (BlankAnswer blank : question.blankAnswers)
                correct &= blank.correctAnswer.equals(blank.userAnswer);
        } else {
            // A missed right answer and a selected wrong one both make the question wrong; for
            // example, with right answers {A, C} and only {A} selected, the check fails on C.
            for (Answer answer : question.answers)
                correct &= answer.selected == answer.correct;
        }
        question.answered = true;
        question.answeredCorrectly = correct;
        db.execSQL("INSERT OR REPLACE INTO user_answers (question_id, correct) VALUES (?, ?)",
                new Object[]{question.id, correct ? 1 : 0});
    }

    /** Scores the questions answered; the others do not count. */
    public static TestResult scorePractice(ArrayList<Question> questions) {
        int correct = 0;
        int answered = 0;
        for (Question q : questions) {
            if (q.answered) {
                answered++;
                if (q.answeredCorrectly)
                    correct++;
            }
        }
        // answered - correct is the wrong count: 2 answered with 1 right gives 1 wrong and 50%.
        return result(correct, answered - correct);
    }

    /** Scores all the questions: an unanswered one counts as wrong. */
    public static TestResult scoreMock(ArrayList<Question> questions) {
        int correct = 0;
        for (Question q : questions) {
            if (q.answered && q.answeredCorrectly)
                correct++;
        }
        // For example, 7 questions with 6 right and 1 unanswered give 6 right, 1 wrong and 85.7%,
        // below the pass mark of 90.
        return result(correct, questions.size() - correct);
    }

    private static TestResult result(int correct, int wrong) {
        TestResult result = new TestResult();
        result.correctCount = correct;
        result.wrongCount = wrong;
        // Guarded so that an empty set scores 0 instead of 0/0; 6 of 7 gives 100 * 6 / 7 = 85.71.
        result.score = (correct + wrong) == 0 ? 0 : 100f * correct / (correct + wrong);
        // Passing needs at least PASS_SCORE: 7 of 7 at 100 passes, and 6 of 7 at 85.71 fails.
        result.passed = result.score >= PASS_SCORE;
        return result;
    }

    public static void saveMockResult(int test, TestResult result) {
        // Stored under the exam number from AppUtils.onMockTestStarted; passed is written as 1 or
        // 0.
        db.execSQL("INSERT OR REPLACE INTO mock_results (test, correct, wrong, score, passed) VALUES (?, ?, ?, ?, ?)",
                new Object[]{test, result.correctCount, result.wrongCount, result.score, result.passed ? 1 : 0});
    }

    public static int countMockResults() {
        // Counts every row of mock_results; the next exam's number is this count plus one.
        return (int) DatabaseUtils.queryNumEntries(db, "mock_results");
    }

    public static TransactionLog getTransactionLog() {
        return new TransactionLog(db);
    }
}
