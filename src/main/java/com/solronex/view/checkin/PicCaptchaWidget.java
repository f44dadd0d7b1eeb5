/*
 * Inflates the given layout in init and keeps its children, found by fixed ids, so init must run
 * before any other method. Only image is checked for null, because a layout may lack iv_captcha.
 * The input, refresh and submit views are used without a check.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solronex.R;

/**
 * 图片验证码: 图片、输入框、换一张、提交
 */
public class PicCaptchaWidget implements CaptchaWidget {
    private View root;
    private ImageView image;
    private EditText input;
    private View refresh;
    private View submit;

    @Override
    public void init(Context context, int layoutRes) {
        // Inflated with no parent, so the root's layout_ attributes are ignored until getView() is
        // added to a container.
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        image = (ImageView) root.findViewById(R.id.iv_captcha);
        input = (EditText) root.findViewById(R.id.et_captcha);
        refresh = root.findViewById(R.id.btn_refresh);
        submit = root.findViewById(R.id.btn_submit);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        if (image != null) {
            image.setImageBitmap(bitmap);
        }
    }

    @Override
    public String getInput() {
        return input.getText().toString();
    }

    @Override
    public void clearInput() {
        // Empties the input.
        input.setText(null);
    }

    @Override
    public void setSubmitListener(View.OnClickListener listener) {
        submit.setOnClickListener(listener);
    }

    @Override
    public void setRefreshListener(View.OnClickListener listener) {
        refresh.setOnClickListener(listener);
        // Tapping the image also triggers a refresh when the layout has one.
        if (image != null) {
            image.setOnClickListener(listener);
        }
    }
}
