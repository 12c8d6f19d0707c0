package com.bridemex.drivingtest;

import com.bridemex.drivingjpbfreemium.R;

public class StyleableIds {
    /** The attributes AppBanner reads; index 0 is its ad unit id. */
    public static final int[] AppBanner = R.styleable.AppBanner;
}
