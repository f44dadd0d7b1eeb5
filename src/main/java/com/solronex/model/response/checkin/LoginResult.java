/*
 * Describes a check-in login form: LoginData lists InputInfo groups, and each group holds a list
 * of InputFields. Each field carries its label, hint, type, regex, keyboard, error text, src, id,
 * name, value and refreshCode, so a form can be built by walking groups, then fields.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * Extends BaseResult directly, not BaseCheckInResult, so unlike the other check-in results it has
 * no logInfo field.
 */
public class LoginResult extends BaseResult {
    
    private static final long serialVersionUID = 1L;
    
    public LoginData data;

    public static class InputFields implements JsonParseable {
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

    public static class InputInfo implements JsonParseable {
        public String commnet;
        public String group;
        public List<InputFields> inputFields;
        private static final long serialVersionUID = 1L;
    
    }

    public static class LoginData implements BaseResult.BaseData {
        public String extra;
        public String btnRequest;
        public List<InputInfo> inputInfo;
        private static final long serialVersionUID = 1L;
    
    }
}
