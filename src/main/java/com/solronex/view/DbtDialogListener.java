/*
 * Receives the single button tap of a DbtDialog, and is responsible for closing it.
 */
package com.solronex.view;

/**
 * DbtDialog的按钮被点
 */
public interface DbtDialogListener {
    void onClick(DbtDialog dialog);
}
