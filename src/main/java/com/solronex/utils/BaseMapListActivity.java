package com.solronex.utils;

// SHELL
public class BaseMapListActivity extends com.solronex.utils.BaseMapActivity {
}
