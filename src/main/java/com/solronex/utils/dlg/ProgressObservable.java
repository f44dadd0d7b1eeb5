/*
 * Holds a dialog's text; on each setText it marks itself changed and notifies observers with the
 * new text, storing null as empty text.
 */
package com.solronex.utils.dlg;

import java.util.Observable;

/**
 * 进度框的文字；改变时通知观察者，toString()为当前文字
 */
class ProgressObservable extends Observable {
    private CharSequence text = "";

    void setText(CharSequence text) {
        // Storing empty text instead of null keeps toString from failing.
        this.text = text == null ? "" : text;
        setChanged();
        notifyObservers(this.text);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
