/*
 * Inflates a result row and binds a question to it. The row shows an optional thumbnail, the
 * question text, and a true/false icon taken from the first answer, plus a green or red background
 * for a correct or wrong answer when coloring is on.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.AppUtils;
import com.bridemex.drivingtest.model.Question;

/**
 * Row showing a question result
 */
public class QuestionResultRow extends LinearLayout {

    public ImageView questionImage = null;
    public TextView questionText = null;
    public ImageView correctionImage = null;

    public QuestionResultRow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_question_result, this, true);

        questionImage = findViewById(R.id.questionImage);
        questionText = findViewById(R.id.questionText);
        correctionImage = findViewById(R.id.correctionImage);
    }

    public void bind(Question question, boolean colored) {

        // Every branch sets the image's visibility explicitly, so binding a new question never
        // leaves an earlier thumbnail showing.
        if (question.imagePath != null) {
            Resources resources = getContext().getResources();

            int maxWidth = resources.getDimensionPixelSize(R.dimen.row_quest_thumb_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.row_quest_thumb_height);
            // The thumbnail is bounded by the row's thumb width and height dimensions. A null
            // result hides the image view instead of leaving an empty slot.
            Bitmap thumb = AppUtils.loadThumbnail(question.imagePath, maxWidth, maxHeight);
            if (thumb != null) {
                questionImage.setImageBitmap(thumb);
                questionImage.setVisibility(VISIBLE);
            } else {
                questionImage.setVisibility(GONE);
            }
        } else { // no question image
            questionImage.setVisibility(GONE);
        }

        questionText.setText(question.text);

        // The icon reflects whether the first answer is marked correct, not which answer the user
        // chose.
        boolean isTrue = question.answers.get(0).correct;

        correctionImage.setImageResource(isTrue ? R.drawable.true_q : R.drawable.false_q);

        if (colored) {
            setBackgroundResource(question.answeredCorrectly ? R.drawable.greengradient : R.drawable.redgradient);
        } else {
            // Clearing the background removes any earlier green or red gradient.
            setBackgroundDrawable(null);
        }
    }
}
