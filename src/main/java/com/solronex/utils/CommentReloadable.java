package com.solronex.utils;

/**
 * 评论有变化（如新发表）后重新加载评论
 */
public interface CommentReloadable {
    void reloadComments();
}
