/*
 * Supplies WebView behaviour for WebActivity. The chrome client shows page alerts and confirms as
 * app dialogs, drives the progress bar and loading state, picks the title and answers location
 * prompts. The view client sends special URLs away from the WebView and keeps the toolbar in step
 * with each load. Both clients read and change public fields of the activity they were built with,
 * so webView, progressBar, loadingController and the toolbar buttons must exist before pages load.
 * WebViewHelperSdk8 reuses these classes and replaces only the view client.
 */
package qunar.lego.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.SchemaDispatcher;
import com.solronex.SchemaIntercepter;
import com.solronex.WebActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.dlg.AlertDialogBuilder;

@TargetApi(5)
public class WebViewHelperSdk5 implements WebViewHelper.IHelper {

    @Override
    public WebChromeClient getChromeClient(WebActivity context) {
        return new WebViewHelperSdk5.ClientSdk5(context);
    }

    @Override
    public WebViewClient getViewClient(WebActivity context) {
        return new WebViewHelperSdk5.ViewClientSdk5(context);
    }

    @Override
    public void setGeolocationEnabled(WebView view, boolean isEnable) {
        view.getSettings().setGeolocationEnabled(isEnable);
    }

    static class ClientSdk5 extends WebChromeClient {
        private final WebActivity mActivity;

        public ClientSdk5(WebActivity activity) {
            super();
            mActivity = activity;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {

            // The page's script stays paused until result is confirmed or cancelled, so every way
            // out of the dialog resolves it: OK confirms and the back key cancels.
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

            // Returning true tells the WebView this dialog is handled here, so it shows none of
            // its own.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                JsResult result) {
            // Like the alert dialog but with a Cancel button; the page's confirm() gets true only
            // through OK, and false through Cancel or the back key.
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
                    // No dismiss here, because cancelling a dialog already closes it.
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
            // Past 80 percent the page counts as usable: loading state goes to 1 and the WebView
            // takes focus. Each later update above 80 installs a fresh touch listener that
            // replaces the previous one.
            if (newProgress > 80)
            {
                mActivity.loadingController.setState(1);
                mActivity.webView.requestFocus(View.FOCUS_DOWN);
                mActivity.webView.setOnTouchListener(new View.OnTouchListener()
                {

                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // Asking for focus on every press and release keeps the WebView focused
                        // when touched; returning false leaves the event to the WebView's own
                        // handling.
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
            // For example 90 shows the bar at 90 and has also passed the branch above; 100 hides
            // the bar.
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
        		// The weather prefix wins over both the title passed to the activity and the
        		// page's own title, and the page title is used only when neither applies.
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
            // Every origin gets location access; the false argument means the grant is not
            // remembered, so the prompt comes again on a later request.
            callback.invoke(origin, true, false);
        }

    }

    static class ViewClientSdk5 extends WebViewClient {

        private final WebActivity mContext;

        public ViewClientSdk5(WebActivity context) {
            super();
            mContext = context;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Sets the activity's skip-history flag, which the ordinary-URL branch of
            // shouldOverrideUrlLoading resets to false.
            mContext.setSkipHistory(true);
        }
        
        
        @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	
            // Branches are tested in order and the first match wins; true keeps the WebView from
            // loading the URL itself. For example a "tel:" URL opens the dialer with that number
            // and returns true.
            boolean overridingLoading = false;
            if (url.startsWith("tel:"))
            {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse(url));
                mContext.startActivity(intent);
                overridingLoading = true;
            }else if(url.contains("ditu.google.com")){
            	Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
                mContext.startActivity(intent);
                overridingLoading = true;
            }
            else if(mContext.openFrom == 274&&!TextUtils.isEmpty(mContext.payUrl)&&url.startsWith(mContext.payUrl))
        	{
        		mContext.qBackForResult(Activity.RESULT_OK, null);
        		
        		// set flag overrideLoading
                overridingLoading = true;
        	}
            else if(url.startsWith("qunaraphonewap")){
            	// A failed cast of the view's context to ActivityLauncher, or any exception from
            	// the interceptor, is swallowed, and the URL still counts as handled.
            	try {
            		SchemaIntercepter intercepter = new SchemaIntercepter((ActivityLauncher)view.getContext());
					intercepter.intercept(view, Uri.parse(url));
				} catch (Exception e) {
				}
            	
                // set flag overrideLoading
                overridingLoading = true;
            }
            else if(url.startsWith("qunaraphonelife")){
            	try {
            		// Same handling as the branch above, through SchemaDispatcher.
            		SchemaDispatcher dispatcher = new SchemaDispatcher((ActivityLauncher)view.getContext());
					dispatcher.dispatch(Uri.parse(url));
				} catch (Exception e) {
				}
            	// set flag overrideLoading
                overridingLoading = true;
            }
            else{
            	// Ordinary URLs load in the WebView and clear the skip-history flag.
            	mContext.setSkipHistory(false);
            	overridingLoading = false;
            }

            return overridingLoading;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Repeats the payUrl test because loads started with loadUrl reach onPageStarted
            // without passing through shouldOverrideUrlLoading; the early return skips the toolbar
            // updates.
            if(mContext.openFrom == 274&&!TextUtils.isEmpty(mContext.payUrl)&&url.startsWith(mContext.payUrl))
        	{
        		mContext.qBackForResult(Activity.RESULT_OK, null);

        		return;
        	}
            // Back and forward follow the WebView history, and while loading the stop button
            // replaces refresh.
            if (mContext.webView.canGoBack()) {
                mContext.backButton.setEnabled(true);
            } else {
                mContext.backButton.setEnabled(false);
            }
            if (mContext.webView.canGoForward()) {
                mContext.forwardButton.setEnabled(true);
            } else {
                mContext.forwardButton.setEnabled(false);
            }
            mContext.progressBar.setVisibility(View.VISIBLE);
            mContext.stopButton.setVisibility(View.VISIBLE);
            mContext.refreshButton.setVisibility(View.GONE);
        }

        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Mirrors onPageStarted once loading ends: refresh replaces stop and the progress bar
            // hides.
            if (mContext.webView.canGoBack()) {
                mContext.backButton.setEnabled(true);
            } else {
                mContext.backButton.setEnabled(false);
            }
            if (mContext.webView.canGoForward()) {
                mContext.forwardButton.setEnabled(true);
            } else {
                mContext.forwardButton.setEnabled(false);
            }
            mContext.progressBar.setVisibility(View.GONE);
            mContext.stopButton.setVisibility(View.GONE);
            mContext.refreshButton.setVisibility(View.VISIBLE);
            // Writes in-memory cookies to persistent storage; getInstance throws unless
            // CookieSyncManager.createInstance has run earlier.
            CookieSyncManager.getInstance().sync();

        }
    }
}
