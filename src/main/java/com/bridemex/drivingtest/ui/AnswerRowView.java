/*
 * Inflates the answer row layout into this container. On bind, it sets the row's true/false icon
 * from the answer text and its background from whether the answer is selected.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.Answer;

/**
 * Answer row
 */
public class AnswerRowView extends LinearLayout {

    View backCell;
    ImageView iconImage;

    public AnswerRowView(Context context) {
        super(context);

        init(context);
    }

    void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_answer, this, true);

        backCell = findViewById(R.id.backCell);
        iconImage = findViewById(R.id.iconImage);
    }

    public void bind(Answer answer, boolean showCorrect) {

        // The icon is picked from the first character alone: text starting with 'o' shows the true
        // icon, and any other first character shows the false one.
        boolean isTrue = answer.text.charAt(0) == 'o';

        iconImage.setImageResource(isTrue ? R.drawable.true_q : R.drawable.false_q);
        if (answer.selected) {
            backCell.setBackgroundResource(R.drawable.bluegradient);
        } else {
            backCell.setBackgroundResource(R.drawable.defaultgradient);
        }
    }

}
