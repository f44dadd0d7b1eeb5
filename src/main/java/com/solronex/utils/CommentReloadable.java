package com.solronex.utils;

// SHELL
public interface CommentReloadable  {
}
