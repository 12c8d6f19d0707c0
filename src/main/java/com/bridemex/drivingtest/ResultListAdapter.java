/*
 * Feeds a list of Question objects into QuestionResultRow views, one row per question, reusing
 * recycled rows and binding each with false as its second argument; setItems replaces the list and
 * refreshes the view.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.model.Question;
import com.bridemex.drivingtest.ui.QuestionResultRow;

import java.util.ArrayList;

public class ResultListAdapter extends ArrayAdapter<Object> {

    Context context;
    ArrayList<Question> items;
    private int count;

    public ResultListAdapter(Activity context) {
        super(context, R.layout.row_question_result);
        this.context = context;
    }

    public void setItems(ArrayList<Question> items) {
        this.items = items;
        // The size is cached here, so getCount stays zero for a null list and getView is never
        // asked for a row; changing the list without calling setItems leaves the count as it was.
        count = items != null ? items.size() : 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionResultRow row;

        if (convertView == null)
            row = new QuestionResultRow(context);
        else
            row = (QuestionResultRow) convertView;
        row.bind(items.get(position), false);

        return row;
    }
}
