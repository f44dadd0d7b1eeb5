package com.solronex;

/** Sends the stored user-behaviour log. */
public interface UELogController {
    /** 0: idle; 1: a send is in progress */
    int getUELogStatus();

    void sendUELog();
}
