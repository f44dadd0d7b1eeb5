package com.solronex.click;

// SHELL
public interface SelectCallback  {
}
