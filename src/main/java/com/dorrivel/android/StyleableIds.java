package com.dorrivel.android;

/** The styleable arrays some controls read, under their old name: the same arrays as R.styleable. */
public final class StyleableIds {
    public static final int[] BaseEndlessListView = R.styleable.BaseEndlessListView;
    public static final int[] CustomExpandListView = R.styleable.CustomExpandListView;
    public static final int[] NavigationPoint = R.styleable.NavigationPoint;
    public static final int[] ResumeLineView = R.styleable.ResumeLineView;
    public static final int[] ScrollChartView = R.styleable.ScrollChartView;
    public static final int[] SmallTagViewGroup = R.styleable.SmallTagViewGroup;
    public static final int[] SquareView = R.styleable.SquareView;

    private StyleableIds() {
    }
}
