/*
 * Checks TestRepository's scoring against the bundled question bank: saveAnswer marks a question
 * answered and sets answeredCorrectly, scorePractice scores only answered questions, and scoreMock
 * counts unanswered ones as wrong and passes at 90%. Several tests depend on the bank's content,
 * by position and by count.
 */
package com.bridemex.drivingtest.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The scoring rules, on the bundled question bank as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class TestRepositoryTest {
    private ArrayList<Question> questions;

    /**
     * Runs before every test: opens the bank with the application context, then reads its question
     * list.
     */
    @Before
    public void openBank() {
        TestRepository.open(RuntimeEnvironment.getApplication());
        questions = TestRepository.getQuestions();
    }

    private static Answer answer(boolean correct, boolean selected) {
        Answer answer = new Answer();
        answer.text = "o";
        answer.correct = correct;
        answer.selected = selected;
        return answer;
    }

    /**
     * Saves the question, asserts that saveAnswer set answered, and returns the verdict it stored.
     */
    private static boolean saved(Question question) {
        TestRepository.saveAnswer(question);
        assertTrue(question.answered);
        return question.answeredCorrectly;
    }

    @Test
    public void answerIsRightOnlyWhenTheSelectionIsExactlyTheRightAnswers() {
        // Relies on the bank's first question having its right answer first and a wrong one
        // second.
        Question trueFalse = questions.get(0);
        trueFalse.answers.get(1).selected = true;
        assertFalse(saved(trueFalse));
        trueFalse.answers.get(1).selected = false;
        trueFalse.answers.get(0).selected = true;
        assertTrue(saved(trueFalse));

        Question multiple = new Question();
        multiple.requiredAnswers = 2;
        multiple.answers.add(answer(true, true));
        multiple.answers.add(answer(false, false));
        multiple.answers.add(answer(true, false));
        // One of the two right answers picked is wrong, both is right, and both plus a wrong one
        // is wrong again, so extra selections count against the answer.
        assertFalse(saved(multiple));
        multiple.answers.get(2).selected = true;
        assertTrue(saved(multiple));
        multiple.answers.get(1).selected = true;
        assertFalse(saved(multiple));
    }

    @Test
    public void clozeIsRightOnlyWhenEveryBlankHoldsItsValue() {
        // Relies on the bank's fourth question being a cloze; its blanks are added here, with 50
        // and 0,25 as the expected values.
        Question cloze = questions.get(3);
        assertTrue(cloze.cloze);
        cloze.blankAnswers.add(new BlankAnswer("50"));
        cloze.blankAnswers.add(new BlankAnswer("0,25"));
        cloze.blankAnswers.get(0).userAnswer = "50";
        assertFalse(saved(cloze));
        cloze.blankAnswers.get(1).userAnswer = "0,2";
        assertFalse(saved(cloze));
        cloze.blankAnswers.get(1).userAnswer = "0,25";
        assertTrue(saved(cloze));
    }

    @Test
    public void practiceScoresTheAnsweredAndMockCountsTheUnansweredAsWrong() {
        questions.get(0).answers.get(0).selected = true;
        TestRepository.saveAnswer(questions.get(0));
        questions.get(1).answers.get(0).selected = true;
        TestRepository.saveAnswer(questions.get(1));

        // Question 1's first answer is wrong, so practice sees one right and one wrong of two
        // answered: 1 / 2 gives 50%.
        TestResult practice = TestRepository.scorePractice(questions);
        assertEquals(1, practice.correctCount);
        assertEquals(1, practice.wrongCount);
        assertEquals(50f, practice.score, 0.01f);

        // The mock adds the unanswered questions as wrong, so the test expects seven in the bank:
        // 1 of 7 gives about 14.29%, under the pass mark.
        TestResult mock = TestRepository.scoreMock(questions);
        assertEquals(1, mock.correctCount);
        assertEquals(6, mock.wrongCount);
        assertEquals(100f / 7, mock.score, 0.01f);
        assertFalse(mock.passed);
    }

    @Test
    public void mockPassesFromNinetyPercent() {
        // Ten made-up questions: nine right gives exactly 90% and passes, eight right gives 80%
        // and fails.
        ArrayList<Question> exam = new ArrayList<Question>();
        for (int i = 0; i < 10; i++) {
            Question q = new Question();
            q.answered = i < 9;
            q.answeredCorrectly = i < 9;
            exam.add(q);
        }
        assertTrue(TestRepository.scoreMock(exam).passed);
        exam.get(0).answeredCorrectly = false;
        assertFalse(TestRepository.scoreMock(exam).passed);
        // An empty list scores 0 rather than dividing by zero.
        assertEquals(0f, TestRepository.scorePractice(new ArrayList<Question>()).score, 0f);
    }
}
