/*
 * Republishes the generated attribute arrays of the custom views under names in this package, so a
 * view reads its attributes through Styleable with the same indexes as R.styleable.
 */
package com.solronex;

/**
 * 自定义视图的属性数组（res/values/attrs.xml）。视图按下标读取，下标即attrs.xml中的声明顺序。
 */
public final class Styleable {

    /**
     * The class only holds constants and is never instantiated.
     */
    private Styleable() {
    }

    /**
     * Each field holds a reference to the same array object as its R.styleable counterpart, since
     * an array assignment copies the reference, not the contents.
     */
    public static final int[] EarthFlagLayout = R.styleable.EarthFlagLayout;
    public static final int[] QSeekBar = R.styleable.QSeekBar;
    public static final int[] SFImageView = R.styleable.SFImageView;
    public static final int[] SegmentedControl = R.styleable.SegmentedControl;
    public static final int[] DashedLine = R.styleable.DashedLine;
    public static final int[] InputView = R.styleable.InputView;
    public static final int[] hotelAroundHandle = R.styleable.hotelAroundHandle;
    public static final int[] RoundCornerImageView = R.styleable.RoundCornerImageView;
    public static final int[] LockRatioLayout = R.styleable.LockRatioLayout;
    public static final int[] ShrinkTextView = R.styleable.ShrinkTextView;
    public static final int[] OnOffButton = R.styleable.OnOffButton;
    public static final int[] RankView = R.styleable.RankView;
    public static final int[] ClearableEditText = R.styleable.ClearableEditText;
    public static final int[] FilterListChoice = R.styleable.FilterListChoice;
    public static final int[] ItemLayout = R.styleable.ItemLayout;
    public static final int[] WeightedLinearLayout = R.styleable.WeightedLinearLayout;
}
