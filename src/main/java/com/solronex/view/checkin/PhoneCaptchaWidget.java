package com.solronex.view.checkin;

/**
 * 短信验证码: 与图片验证码相同的输入框和按钮, 布局里没有图片, “重新获取”即刷新
 */
public class PhoneCaptchaWidget extends PicCaptchaWidget {
}
