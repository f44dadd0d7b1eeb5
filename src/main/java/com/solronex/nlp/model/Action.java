/*
 * Plain serializable data holder: a tip text plus an array of ActionS entries. Each entry pairs a
 * button label with an integer tag, and the click listeners pass the entry back through
 * BubbleListener.handleActionClick.
 */
package com.solronex.nlp.model;

import java.io.Serializable;

/**
 * 机器人回复附带的操作：提示语与1-2个按钮
 */
public class Action implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class ActionS implements Serializable {
        private static final long serialVersionUID = 1L;
        public String actionName;
        public int actionTag;

        public ActionS() {
        }

        public ActionS(String actionName, int actionTag) {
            this.actionName = actionName;
            this.actionTag = actionTag;
        }
    }

    public String actionTip;
    public ActionS[] actions;
}
