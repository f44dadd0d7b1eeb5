package com.solronex.utils.slidemenu;

// SHELL
public class SlidingMenuHelper  {
}
