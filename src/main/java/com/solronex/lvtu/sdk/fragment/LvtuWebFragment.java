/*
 * Base fragment that shows a web page in a WebView. CreateWebView builds the view with callbacks
 * for the camera, login, closing and page events. onCreateView loads the URL from the host
 * activity's "LvtuUrl" intent extra and adds the WebView straight to the container. setTitlebar
 * and onPageFinished push titles to the host activity, which must implement ILvtuActivity.
 * Subclasses override CreateWebView and setTitlebar; the menu stored by setTitlebar is reused when
 * later pages finish.
 */
package com.solronex.lvtu.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LvtuWebApiFilter;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.sdk.activity.CameraActivity;
import com.solronex.view.TitleBarItem;

public class LvtuWebFragment extends LvtuBaseFragment {

    /**
     * Protected so subclasses can run JavaScript in the same view.
     */
    protected WebView mWebView;
    /**
     * The last menu given to setTitlebar; page-finished updates reuse it so the item survives
     * title changes.
     */
    TitleBarItem mToolbarMenu = null;

    protected WebView CreateWebView() {
        return LvtuWebApiFilter.CreateLutuWebView(getActivity(), new LvtuWebApiFilter.LvtuWebApi() {
            @Override
            public void onCameraRequire() {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                getActivity().startActivityForResult(intent, 8);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Page callbacks can arrive after the fragment has left its activity, so they are
                // skipped then.
                if (getActivity() != null) {

                    String title = view.getTitle();

                    // A null or empty page title leaves the current title bar unchanged.
                    if (title != null && !title.isEmpty()) {
                        if (mToolbarMenu == null) {
                            ((ILvtuActivity) getActivity()).setActionBar(view.getTitle(), true);
                        } else {
                            ((ILvtuActivity) getActivity()).setActionBar(view.getTitle(), true, mToolbarMenu);
                        }

                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is consumed here, so the WebView never navigates on its own.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        // The WebView must exist before loadUrl. It is added to the container rather than to the
        // view returned below.
        mWebView = CreateWebView();
        mWebView.loadUrl(intent.getStringExtra("LvtuUrl"));
        container.addView(mWebView);

        // Subclasses override setTitlebar, so this call runs their title logic, not only the base
        // one.
        setTitlebar("", true, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The WebView was added to the container directly, so it is removed here. Otherwise it
        // would stay behind after the view is destroyed, and adding it to a new parent would fail
        // because it still has one.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        super.onDestroyView();
    }

    protected void setTitlebar(String title, boolean supportBack, TitleBarItem menu) {
            // The menu is stored before the branch, so passing null also clears a previously
            // stored menu.
            mToolbarMenu = menu;
        if (mToolbarMenu == null) {
            ((ILvtuActivity) getActivity()).setActionBar(title, supportBack);
        } else {
            ((ILvtuActivity) getActivity()).setActionBar(title, supportBack, mToolbarMenu);
        }
    }
}
