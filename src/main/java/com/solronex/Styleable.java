package com.solronex;

// SHELL
public class Styleable  {
}
