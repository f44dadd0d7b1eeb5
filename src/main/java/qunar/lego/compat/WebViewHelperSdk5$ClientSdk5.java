package qunar.lego.compat;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solronex.WebActivity;
import com.solronex.utils.dlg.AlertDialogBuilder;

class WebViewHelperSdk5$ClientSdk5 extends WebChromeClient {
        private final WebActivity mActivity;

        public WebViewHelperSdk5$ClientSdk5(WebActivity activity) {
            super();
            mActivity = activity;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {

            AlertDialogBuilder builder = new AlertDialogBuilder(
                    mActivity);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                            result.confirm();
                            dialog.dismiss();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);
            builder.create();
            builder.show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                JsResult result) {
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    mActivity);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                            result.confirm();
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                            result.cancel();
                            dialog.dismiss();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress > 80)
            {
                mActivity.loadingController.setState(1);
                mActivity.webView.requestFocus(View.FOCUS_DOWN);
                mActivity.webView.setOnTouchListener(new View.OnTouchListener()
                {

                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction())
                        {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            if (!v.hasFocus())
                                v.requestFocus();
                            break;
                        }
                        return false;
                    }
                });
            }
            if (newProgress < 100) {
                mActivity.progressBar.setVisibility(View.VISIBLE);
                mActivity.progressBar.setProgress(newProgress);
            } else {
                mActivity.progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
        	// 如果url参数不为空,并且为机场天气的url,则设置title为机场天气
        	if (mActivity.url != null && mActivity.url.startsWith("http://iwap.mywtv.cn/"))
        	{
        		mActivity.setTitleText("机场天气");
        	}
        	else if (!TextUtils.isEmpty(mActivity.title)) {
                mActivity.setTitleText(mActivity.title);
            } else {
                mActivity.setTitleText(receivedTitle);
            }

            super.onReceivedTitle(view, receivedTitle);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
        }

    }
