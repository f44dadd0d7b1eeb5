package com.solronex.view;

// SHELL
public class DbtDialog extends android.app.Dialog {
}
