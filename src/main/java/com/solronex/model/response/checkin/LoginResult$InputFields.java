package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

/**
 * One input as described by the response; regex, keyboard and type are plain strings, and nothing
 * here checks value against regex.
 */
public class LoginResult$InputFields implements JsonParseable {
        public String refreshCode;
        public String label;
        public String hint;
        public String commnet;
        public String type;
        public String regex;
        public String keyboard;
        public String error;
        public String src;
        public String id;
        public String name;
        public String value;
        private static final long serialVersionUID = 1L;
    
    }
