package com.solronex;

import java.io.Serializable;

/**
 * Tag sent with each request. msgType is the sending tab. extra is the payload put back into
 * param.ext when the response arrives.
 */
class MessageBoxTabActivity$Extra implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public int msgType;
    
    public Serializable extra;
}
