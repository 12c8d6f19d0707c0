/*
 * Pairs a ProgressBar with a text overlay that shows the progress as a whole-number percentage,
 * with the text scaled to the view's height.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridemex.drivingjpbfreemium.R;

public class AppProgressBar extends RelativeLayout {

    ProgressBar progressBar;
    TextView progressText;

    public AppProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.app_progress_bar, this, true);
        progressBar = findViewById(R.id.app_progress_bar);
        progressText = findViewById(R.id.app_progress_bar_text);

        setProgress(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Text size in pixels is 70% of the height, so a 40 px tall bar gets 28 px text.
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 0.7f);
    }

    public void setMax(int total) {
        progressBar.setMax(total);
    }

    public void setProgress(int n) {
        progressBar.setProgress(n);
        // Reads the progress back from the bar and uses integer division, so the percentage rounds
        // down: 3 of 7 gives 300 / 7 = 42%.
        int percent = 100 * progressBar.getProgress() / progressBar.getMax();
        progressText.setText(String.format("%d%%", percent));
    }
}
