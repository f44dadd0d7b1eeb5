package qunar.lego.compat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solronex.SchemaDispatcher;
import com.solronex.SchemaIntercepter;
import com.solronex.WebActivity;
import com.solronex.utils.ActivityLauncher;

class WebViewHelperSdk5$ViewClientSdk5 extends WebViewClient {

        private final WebActivity mContext;

        public WebViewHelperSdk5$ViewClientSdk5(WebActivity context) {
            super();
            mContext = context;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mContext.setSkipHistory(true);
        }
        
        
        @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	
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
            		SchemaDispatcher dispatcher = new SchemaDispatcher((ActivityLauncher)view.getContext());
					dispatcher.dispatch(Uri.parse(url));
				} catch (Exception e) {
				}
            	// set flag overrideLoading
                overridingLoading = true;
            }
            else{
            	mContext.setSkipHistory(false);
            	overridingLoading = false;
            }

            return overridingLoading;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(mContext.openFrom == 274&&!TextUtils.isEmpty(mContext.payUrl)&&url.startsWith(mContext.payUrl))
        	{
        		mContext.qBackForResult(Activity.RESULT_OK, null);

        		return;
        	}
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
            CookieSyncManager.getInstance().sync();

        }
    }
