package com.solronex.utils.widget;

// SHELL
public class ButtonFactory  {
}
