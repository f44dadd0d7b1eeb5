package com.solronex;

/** Sends the stored crash logs. */
public interface ErrorLogSender {
    void sel();
}
