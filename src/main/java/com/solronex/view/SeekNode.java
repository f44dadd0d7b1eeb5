package com.solronex.view;

// SHELL
public class SeekNode  {
}
