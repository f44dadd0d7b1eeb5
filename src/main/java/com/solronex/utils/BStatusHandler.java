package com.solronex.utils;

// SHELL
public class BStatusHandler  {
}
