/*
 * Static helpers that build AlertDialog2 instances for confirm and alert prompts. Every public
 * method funnels into createDialog, which feeds the title, message and both buttons through an
 * AlertDialogBuilder chain and returns the result of create. The two-button variants differ only
 * in whether the button labels are passed in or taken from app string resources. The single-button
 * variants pass null for the negative label and listener.
 */
package com.solronex.utils.dlg;

import android.content.Context;
import android.content.DialogInterface;

import com.solronex.QunarApp;
import com.solronex.R;

import java.io.Serializable;

public class QDlgFragBuilder implements Serializable{

	private static final long serialVersionUID = 1L;

    /**
     * Button labels come from the application context's sure and cancel strings, not from the
     * context passed in, which is used only to build the dialog.
     */
    public static AlertDialog2 createConfirmDialog(Context context, String title,
			String text, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		return createDialog(context, title, text, QunarApp.getContext().getString(R.string.sure),
				positiveListener, QunarApp.getContext().getString(R.string.cancel), negativeListener);
	}

	public static AlertDialog2 createConfirmDialog(Context context, String title, String text,
			String positiveButtonText, DialogInterface.OnClickListener positiveListener,
			String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
		return createDialog(context, title, text, positiveButtonText, positiveListener,
				negativeButtonText, negativeListener);
	}

	public static AlertDialog2 create(Context context, String title, String text,
			String positiveButtonText, DialogInterface.OnClickListener positiveListener,
			String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
		return createDialog(context, title, text, positiveButtonText, positiveListener,
				negativeButtonText, negativeListener);
	}

	public static AlertDialog2 alert(Context context, String title, String text,
			String positiveButtonText, DialogInterface.OnClickListener positiveListener) {
		return createSingleButtonDialog(context, title, text, positiveButtonText, positiveListener);
	}

	public static AlertDialog2 createAlertDialog(Context context, String title, String text,
			String positiveButtonText, DialogInterface.OnClickListener positiveListener) {
		return createSingleButtonDialog(context, title, text, positiveButtonText, positiveListener);
	}

	/**
	 * Passes null for both the negative label and the negative listener, so only the positive
	 * button is given a label and a listener here.
	 */
	public static AlertDialog2 createSingleButtonDialog(Context context,
			String title, String text, String positiveButtonText,
			DialogInterface.OnClickListener positiveListener) {
		return createDialog(context, title, text, positiveButtonText,
				positiveListener, null, null);
	}

	/**
	 * Each argument maps one to one onto a builder setter, and the context is used only to
	 * construct the builder.
	 */
	public static AlertDialog2 createDialog(Context context,String title, String text,
			String positiveButtonText,
			DialogInterface.OnClickListener positiveListener,
			String negativeButtonText,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialogBuilder(context)
		.setTitle(title)
		.setMessage(text)
		.setPositiveButton(positiveButtonText, positiveListener)
		.setNegativeButton(negativeButtonText, negativeListener)
		.create();
	}
}
