/*
 * Contract for a set of input items: the caller places getCount views from getView into a
 * container, then validates and collects data from that same container.
 */
package com.solronex.utils.checkin;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

/**
 * 一组输入项(如一种证件的登录表单): 提供其视图, 校验输入并收集提交数据
 */
public interface ControlPanel {

    int getCount();

    View getView(int index);

    /** 每项都已填写且符合规则时返回true; 否则提示第一个不合格的项并返回false */
    boolean isValid(ViewGroup container);

    /** 提交给下一个脚本的数据 */
    JSONObject collectData(ViewGroup container);
}
