/*
 * Web fragment for a detail page that intercepts page navigation by URL host. A share host makes
 * it decode a JSON body from the URL's data= parameter and open a share dialog with the origin
 * picture link. A praise host makes it ask for login first, then fetch the user ID and hand it
 * back to the page through JavaScript. The title bar always carries a fixed title and a share item
 * that calls the page's _GetShareData function. Every title-bar update, including the base class's
 * call during onCreateView, goes through resetActionBar.
 */
package com.solronex.lvtu.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.solronex.lvtu.ActivityHelper;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.LvtuWebApiFilter;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.model.LvtuJsonObject;
import com.solronex.lvtu.sdk.activity.CameraActivity;
import com.solronex.view.TitleBarItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LvtuTravelTimeDetailFragment extends LvtuWebFragment {

    /**
     * Both constants are compared with the host part of URLs the page tries to load.
     */
    private static final String Func_Share = "actionInstantShared";
    public static final String Func_UrlInstantLike = "actionInstantPraise";

    /**
     * Target type for the JSON in the share URL; only picOrigin is used in the share text.
     */
    public static class ShareObject {
        public String picThumbnail;
        public String picOrigin;
    }

    // Returns the URL-decoded text following "data=" in the given URL, or "" if decoding fails.
    final String getBody(String url) {
        // With no "data=" the index is -1, so the substring starts at offset 4 of the URL.
        int paramBegin = url.indexOf("data=");
        String bodyString = url.substring(paramBegin + "data=".length());
        try {
            // URL decoding turns %XX escapes into characters and '+' into spaces.
            return URLDecoder.decode(bodyString,"utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return "";
    }

    /**
     * The title argument is ignored. Nothing is done while the fragment has no activity, and the
     * menu passed to super is stored for later page-finished updates.
     */
    final void resetActionBar(String title) {

        if (this != null) {
            if (getActivity() != null) {

                TitleBarItem item = new TitleBarItem(getActivity());
                item.setTextTypeItem("分享");
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.loadUrl("javascript:_GetShareData()");
                    }
                });
                super.setTitlebar("时景详情",true,item);
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected WebView CreateWebView() {
        return LvtuWebApiFilter.CreateLutuWebView(getActivity(), new LvtuWebApiFilter.LvtuWebApi() {
            @Override
            public void onCameraRequire() {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 8 matches the one used by LvtuWebFragment, so the activity's result
                // handling sees one code for both.
                getActivity().startActivityForResult(intent, 8);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                resetActionBar(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                final Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (host.equals(Func_Share)) {
                    // A null result, for example from JSON that can't be parsed, skips the share
                    // dialog silently.
                    ShareObject object = LvtuJsonObject.SaftParseObject(getBody(url), ShareObject.class);
                    if (object != null) {
                        String content = String.format("我从示例应用时景分享一张照片给你，%s", object.picOrigin);
                        ActivityHelper.startShareDialog(LvtuTravelTimeDetailFragment.this, "旅图分享", content);
                    }

                } else if (host.equals(Func_UrlInstantLike)) {
                    // The user ID is fetched only from the runnable, which is handed to the login
                    // activity starter to run afterwards.
                    QunarLvtuTunnel.startLoginActivity(getActivity(), new Runnable() {
                        @Override
                        public void run() {

                            LvtuProtocol.getUserID(new LvtuProtocol$onUnitCallback<String>() {
                                @Override
                                public void onCompleted(String s) {
                                    // The ID is placed inside single quotes in the script as it
                                    // is, with no escaping.
                                    if (null != view)
                                        view.loadUrl(String.format("javascript:_SetPraiseData('%s')", s));
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        }
                    });

                }
                // Returning true for every URL stops the WebView from navigating by itself, so
                // hosts that match neither constant are dropped.
                return true;
            }

            @Override
            public void onPageClosing() {
                getActivity().finish();
            }

            @Override
            public void onLoginRequire(Runnable runnable) {
                QunarLvtuTunnel.startLoginActivity(getActivity(), runnable);
            }
        });
    }

    @Override
    protected void setTitlebar(String title, boolean supportBack, TitleBarItem menu) {
        // Routing the base class's setTitlebar here makes the initial title bar carry the share
        // item as well.
        resetActionBar(title);
    }
}
