/*
 * setLayout must be called before addTab, and that layout's root must be a TextView because it is
 * cast to one. Each tab's index is the child count at the moment it was added, so tabs must be
 * added in order and only through addTab.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, each made from one layout whose root shows its title. The first tab starts
 * selected; a tap selects a tab and reports its index.
 */
public class SimpleTabWidget extends LinearLayout {

    public interface TabChangeListener {
        void onTabChanged(int index);
    }

    private int layout;
    private TabChangeListener listener;

    public SimpleTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void addTab(String title) {
        final int index = getChildCount();
        TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(layout, this, false);
        tab.setText(title);
        tab.setSelected(index == 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is set on every child so that only the tapped tab stays selected; then
                // the listener, if one is set, receives the index.
                for (int i = 0; i < getChildCount(); i++)
                    getChildAt(i).setSelected(i == index);
                if (listener != null)
                    listener.onTabChanged(index);
            }
        });
        addView(tab);
    }

    public void setOnTabChangedListener(TabChangeListener listener) {
        this.listener = listener;
    }
}
