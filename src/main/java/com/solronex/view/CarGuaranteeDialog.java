package com.solronex.view;

// SHELL
public class CarGuaranteeDialog extends android.app.Dialog {
}
