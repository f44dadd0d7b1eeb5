package com.solronex.view;

// SHELL
public interface NumChangedListener  {
}
