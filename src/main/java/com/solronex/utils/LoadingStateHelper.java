package com.solronex.utils;

// SHELL
public class LoadingStateHelper  {
}
