package com.solronex.view;

// SHELL
public interface DbtDialogListener  {
}
