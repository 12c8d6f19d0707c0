package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridemex.drivingtest.TestActivity;
import com.bridemex.drivingtest.model.BlankAnswer;
import com.bridemex.drivingtest.model.Question;

/**
 * Shows a CLOZE Question
 */
public class ClozeQuestionView extends LinearLayout implements InputEditText.EndEditingListener {

    /**
     * Lays out a cloze text as labels and number fields; each '^' marks a blank whose answer runs
     * to the next space.
     */
    private Question question;
    private int correctColor = 0xff00ff7f;
    private int wrongColor = 0xffff4f59;

    public ClozeQuestionView(Context context) {
        super(context);

        init(context);
    }

    /**
     * Add and TextView for this text
     */
    private void addTextSegment(String text, int startIndex, int endIndex) {
        // Only segments of two or more characters get a label, so a lone space or one-letter word
        // between blanks is dropped.
        if (startIndex < endIndex - 1) {
            TextView label = createLabel(text.substring(startIndex, endIndex));
            addView(label);
        }
    }

    /**
     * For "Speed ^50 km/h in town": "Speed " becomes a label and "50" is the correct answer. The
     * single word "km/h" sits beside the field, and "in town" becomes the closing label. Only one
     * word after a blank goes beside the field.
     */
    private void populate(String question_text, int answerType) {

        // Review a question text looking for the '^' character that is
        // reserved for the ClozeQuestion. When is found we add an InputEditText View
        // with an EndListener. If there if a later '^' we will continue making
        // more edit views. If there is space after the '^' we add a TextView with that
        // space data

        removeAllViews();

        // Read all results if the user has empty answers else reads the answers
        boolean first_entry = this.question.blankAnswers.isEmpty();

        int cursor = 0;
        int fieldId = 0;
        while (cursor < question_text.length()) {
            int blankStart = question_text.indexOf('^', cursor);
            if (blankStart == -1) {
                break;
            }

            String labelAfter = null;
            String correctString = null;

            addTextSegment(question_text, cursor, blankStart);

            // here the symbol ^ is the result
            cursor = blankStart + 1;

            // getting the result form the question
            int answerEnd = question_text.indexOf(' ', cursor);
            if (answerEnd != -1) {
                correctString = question_text.substring(cursor, answerEnd);
                int nextSpace = question_text.indexOf(' ', answerEnd + 1);
                if (nextSpace == -1) {
                    nextSpace = question_text.length();
                }
                labelAfter = question_text.substring(answerEnd + 1, nextSpace);
                cursor = nextSpace + 1;
            } else {
                correctString = question_text.substring(cursor, question_text.length());
                cursor = question_text.length();
            }

            // In the first entry we need an empty answer
            if (first_entry) {
                // Answers are created only when the list is empty. Fields are later matched to
                // answers by position, so the number and order of '^' marks must not change
                // between binds.
                BlankAnswer answer = new BlankAnswer(correctString);
                this.question.blankAnswers.add(answer);
            }

            // Main container with a TextField and anoter TextView if has lableAfter
            LinearLayout container = new LinearLayout(getContext());
            container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            container.setGravity(Gravity.CENTER);

            // inputText + optional answerText
            LinearLayout inputContainer = new LinearLayout(getContext());
            inputContainer.setOrientation(VERTICAL);
            inputContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Reads the fields that contain the question and ansrer
            BlankAnswer answer = this.question.blankAnswers.get(fieldId);

            // Creates the InputEditText field to show the use fillings
            InputEditText input = createInputField();
            input.setId(fieldId);   // save the fieldId in order to update the answer later

            // Depending of Answer Type is how we set the fields
            switch (answerType) {
                case 0:     // Answering
                    input.setBackgroundColor(Color.WHITE);
                    input.setText(answer.userAnswer);
                    input.setOnEndEditingListener(this);
                    // The decimal flag lets the user type '.', which onEndEditing stores as ','.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;

                // Exact string comparison: a blank left unanswered, or any textual difference from
                // correctAnswer, shows red.
                case 1:     // muestra la respuesta del usuario; abajo se agrega la respuesta correcta
                {
                    // Correct answer background -> Green else Red
                    input.setBackgroundColor((answer.userAnswer != null && answer.userAnswer.equals(answer.correctAnswer)) ? correctColor : wrongColor);
                    input.setText(answer.userAnswer);
                    input.setEnabled(false);
                }
                break;

                // Shows the correct answer in green and ignores the user's answer.
                case 2: {
                    input.setBackgroundColor(correctColor);
                    input.setText(answer.correctAnswer);
                    input.setEnabled(false);
                }
                break;
            }

            // Adds first the inputText
            inputContainer.addView(input);

            // In answer type 1 show the correct answer below
            if (answerType == 1) {
                InputEditText correctAnswerView = createInputField();
                correctAnswerView.setBackgroundColor(Color.WHITE);
                correctAnswerView.setText(answer.correctAnswer);
                correctAnswerView.setEnabled(false);
                inputContainer.addView(correctAnswerView);
            }

            fieldId++;

            container.addView(inputContainer);

            if (labelAfter != null) {
                TextView tv = createLabel(labelAfter);
                container.addView(tv);
            }

            addView(container);
        }

        // The last message
        addTextSegment(question_text, cursor, question_text.length());
    }

    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    private InputEditText createInputField() {

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        InputEditText input = new InputEditText(getContext());

        // Field width is 72 sp converted to pixels, e.g. 144 px at a scaled density of 2. The
        // margins are raw pixels.
        LayoutParams params = new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 72, metrics), LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        input.setLayoutParams(params);

        input.setGravity(Gravity.CENTER);
        input.setTextColor(Color.BLACK);
        input.setTextSize(16);
        return input;
    }

    private TextView createLabel(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setText(text);
        return tv;
    }


    // *** Implementación del EndEditingListener *** //

    @Override
    public void onEndEditing(InputEditText field) {
        // The id is the blank's index, set in populate.
        int fieldId = field.getId();
        BlankAnswer answer = question.blankAnswers.get(fieldId);

        String value = field.getText().toString();

        // Replace every '.' by ','
        value = value.replaceAll("\\.", ",");
        // Stored with ',' as the decimal separator; the review mode compares this string exactly
        // with correctAnswer.
        answer.userAnswer = value;

        Log.d("InputText", "onEndEditing: '" + value + "'");

        // Once every blank holds a value, the question is submitted like a chosen answer.
        for (BlankAnswer blank : question.blankAnswers) {
            if (blank.userAnswer == null || blank.userAnswer.isEmpty())
                return;
        }
        TestActivity test = (TestActivity) getContext();
        if (!test.answersLocked)
            test.submitAnswer();
    }

    public void bind(Question question, int answerType) {
        // Rebuilds only for a different Question object. Rebinding the same object with another
        // answerType keeps the existing fields.
        if (question != this.question) {
            this.question = question;

            // The cloze text is read from the first answer, not from question.text.
            populate(question.answers.get(0).text, answerType);
        }
    }
}
