package com.solronex.utils.codec;

// SHELL
public class ParamEncoder  {
}
