package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * A group of input fields; the captcha step uses it too.
 */
public class LoginResult$InputInfo implements JsonParseable {
        public String commnet;
        public String group;
        public List<LoginResult$InputFields> inputFields;
        private static final long serialVersionUID = 1L;
    
    }
