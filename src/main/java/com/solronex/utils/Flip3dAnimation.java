package com.solronex.utils;

// SHELL
public class Flip3dAnimation extends android.view.animation.Animation {
}
