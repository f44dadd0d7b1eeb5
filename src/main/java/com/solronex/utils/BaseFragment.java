/*
 * Abstract support-library fragment base that gives subclasses no-op click, item and network
 * callbacks, a per-fragment Handler, first-versus-regular resume hooks, a blocking progress dialog
 * keyed by request, and shortcuts for launching activities, web pages, shares, alerts and tips.
 * onCreate loads myBundle from the saved state or the arguments, and onSaveInstanceState copies it
 * back out, so flags kept there, such as the first-resume marker, survive recreation. Network
 * callbacks show and close the progress dialog only for blocking requests. Results for activities
 * started by a nested BaseFragment go through its parent, which records the child in
 * mCalledFragment and forwards the result.
 */
package com.solronex.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.net.NetworkListener;
import com.solronex.net.NetworkManager;
import com.solronex.net.NetworkParam;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QProgressDialogFragment;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.TitleBar;
import com.solronex.view.TitleBarItem;

import qunar.lego.utils.widget.QToast;

/**
 * A basic fragment which handle some routines for you.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        NetworkListener, ActivityLauncher {
    /**
     * Last progress dialog looked up or created by onShowProgress or onCloseProgress; each lookup
     * reassigns it, so it reflects only the most recent tag.
     */
    protected QProgressDialogFragment progressDialog;

    /**
     * Kept so onDestroy can call release on it; mHandler dispatches messages through it.
     */
    private FragmentHandler fragmentHandler;
    /**
     * Null until onCreate builds it around FragmentHandler and genCallback(); onDestroy cancels
     * NetworkManager tasks tied to it.
     */
    public Handler mHandler;

    /**
     * True until the first onResume; onCreate restores it from myBundle, so a recreated fragment
     * does not run onFirstResume again.
     */
    private boolean mIsFirstResume = true;

    /**
     * Never null after onCreate: it is the saved state, else the arguments, else a new Bundle, and
     * all of it is copied into the saved state.
     */
    protected Bundle myBundle;

    /**
     * Only onCreateViewWithTitleBar creates this; it stays null for fragments that build their
     * view another way.
     */
    protected TitleBar mTitleBar;

    /**
     * Child fragment waiting for the result of an activity this fragment started for it; only one
     * is held, so a second child request before the first result replaces it.
     */
    private Fragment mCalledFragment;

    /**
     * Reached from a child's startActivityForResult. The mask keeps the low 16 bits of the request
     * code, e.g. 0x10005 becomes 5.
     */
    private void startActivityFromChildFragment(BaseFragment childFragment,
                                                Intent intent, int requestCode) {

        mCalledFragment = childFragment;
        startActivityForResult(intent, requestCode & 0xffff);
    }



    /**
     * Subclasses override this to handle messages posted to mHandler; it is read once in onCreate,
     * and the default passes null to FragmentHandler.
     */
    protected Handler.Callback genCallback() {

        return null;
    }

    /**
     * The host must be a BaseActivity or the cast throws ClassCastException; the result is null
     * while the fragment is detached.
     */
    @Override
    public BaseActivity getContext() {

        return (BaseActivity) getActivity();
    }

    @Override
    public Handler getHandler() {

        return mHandler;
    }



    @Override
    public FragmentManager getV4FragmentManager() {

        return getFragmentManager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Runs ViewInjector once the view from onCreateView exists and the host activity's
        // onCreate has finished.
        ViewInjector.inject(this);
    }

    /**
     * With a pending child, the masked request code goes to that child and the slot is cleared;
     * without one, normal fragment handling applies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mCalledFragment != null) {
            mCalledFragment.onActivityResult(requestCode & 0xffff,
                    resultCode, data);
            mCalledFragment = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The dialog tag is param.toString(), the same tag onShowProgress(NetworkParam) uses.
     */
    @Override
    public void onCloseProgress(NetworkParam param) {

        onCloseProgress(param.toString());
    }

    public void onCloseProgress(String msg) {

        // A tag with no dialog does nothing; any exception thrown by dismiss is ignored.
        progressDialog = (QProgressDialogFragment) getFragmentManager()
                .findFragmentByTag(msg);
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // genCallback() is consulted only here, so overriding its result later has no effect on
        // this handler.
        mHandler = new Handler(fragmentHandler = new FragmentHandler(this,
                genCallback()));

        // Saved state takes precedence over arguments; with neither, an empty Bundle keeps later
        // get and put calls on myBundle from failing.
        myBundle = savedInstanceState != null ? savedInstanceState
                : getArguments();
        if (myBundle == null) {
            myBundle = new Bundle();
        }

        // Defaults to true, so a new fragment gets onFirstResume, while a restored one whose
        // bundle holds false gets onRegularResume.
        mIsFirstResume = myBundle.getBoolean("mIsFirstResume", true);

        QunarApp.startUELogRequest(false);
    }

    /**
     * Stacks a TitleBar above the given layout in a vertical LinearLayout; the bar stays GONE
     * until setTitleBar shows it.
     */
    protected View onCreateViewWithTitleBar(LayoutInflater inflater,
                                            ViewGroup container, int contentLayoutId) {

        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);

        mTitleBar = new TitleBar(getContext());
        rootView.addView(mTitleBar, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mTitleBar.setVisibility(View.GONE);

        // Inflated without a parent, so the layout root's own size is replaced by MATCH_PARENT in
        // both directions, filling the space under the bar.
        rootView.addView(
                inflater.inflate(contentLayoutId, null, false),
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        return rootView;
    }


    @Override
    public void onDestroy() {

        // Cancels network tasks registered with this handler before the handler is released.
        NetworkManager.getInstance().cancelTaskByHandler(mHandler);

        if (fragmentHandler != null) {
            fragmentHandler.release();
        }
        super.onDestroy();
    }

    protected void onFirstResume() {

    }

    /**
     * Final so the hide/show split cannot be bypassed; subclasses override onHide and onShow
     * instead.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    protected void onHide() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        return false;
    }

    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {

    }

    @Override
    public void onNetCancel() {

    }

    /**
     * Only blocking requests opened a dialog in onNetStart, so only they close one here.
     */
    @Override
    public void onNetEnd(NetworkParam param) {

        if (param.block) {
            onCloseProgress(param);
        }
    }

    @Override
    public void onNetError(final NetworkParam param, int errorcode) {

        // A blocking request gets a retry/cancel alert: retry executes the same param again and
        // cancel finishes the host activity. The progress dialog is closed right after the alert
        // is shown.
        if (param.block) {
            new AlertDialogBuilder(getContext())
                    .setTitle(R.string.notice)
                    .setMessage(R.string.net_network_error)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            NetworkManager.getInstance().excute(param, null, null);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            getActivity().finish();
                        }
                    }).show();
            onCloseProgress(param);
        }
    }

    @Override
    public void onNetStart(NetworkParam param) {

        if (param.block) {
            onShowProgress(param);
        }
    }

    protected void onRegularResume() {

    }

    @Override
    public void onResume() {

        super.onResume();
        // The first resume after creation calls onFirstResume; every later one, such as after
        // returning from another screen, calls onRegularResume.
        if (mIsFirstResume) {
            onFirstResume();
            // remember that the first resume has happened, also across state saves
            mIsFirstResume = false;
            myBundle.putBoolean("mIsFirstResume", false);
        } else {
            onRegularResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // myBundle goes into outState before super, so a recreated fragment receives it in
        // onCreate as savedInstanceState.
        if (myBundle != null) {
            outState.putAll(myBundle);
        }
        super.onSaveInstanceState(outState);
    }

    protected void onShow() {

    }

    @Override
    public void onShowProgress(final NetworkParam param) {

        // One dialog per param.toString() tag: a second start with the same tag updates the
        // message and cancelability of the existing dialog instead of adding another.
        progressDialog = (QProgressDialogFragment) getFragmentManager()
                .findFragmentByTag(param.toString());
        if (progressDialog == null) {
            progressDialog = QProgressDialogFragment.newInstance(
                    param.progressMessage, param.cancelAble,
                    new DialogInterface.OnCancelListener() {

                        // A user cancel aborts the request and then closes the host activity.
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            NetworkManager.getInstance().cancelTask(param);
                            getActivity().finish();
                        }
                    });
            progressDialog.show(getFragmentManager(), param.toString());
        } else {
            progressDialog.setMessage(param.progressMessage);
            progressDialog.setCancelable(param.cancelAble);
        }
    }

    /**
     * Tagged by msg, so onCloseProgress(msg) with the same text dismisses it; unlike the
     * NetworkParam version, it adds a new dialog even when that tag is already showing.
     */
    public void onShowProgress(String msg, boolean cancelAble,
                               DialogInterface.OnCancelListener cancelListener) {

        QProgressDialogFragment dialogFragment = QProgressDialogFragment
                .newInstance(msg, cancelAble, cancelListener);
        dialogFragment.show(getFragmentManager(), msg);
    }

    /**
     * Formats the number with PhoneValidator, parses the result as a URI and fires a CALL intent;
     * any exception from formatting or launching is printed and swallowed.
     */
    public void processAgentPhoneCall(String phone) {

        try {
            String number = PhoneValidator.format(phone);
            startActivity(new Intent("android.intent.action.CALL", Uri
                    .parse(number)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the host activity's result and finishes it; null data yields an intent with no extras.
     */
    public void qBackForResult(int resultCode, Bundle data) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        getActivity().setResult(resultCode, intent);
        getActivity().finish();
    }

    @Override
    public void qBackToActivity(Class<? extends Activity> clz, Bundle data) {

        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        intent.setClass(getActivity(), clz);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing instance of clz in the task
        // and removes the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    @Override
    public void qOpenWebView(String webUrl) {

        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        qStartActivity(WebActivity.class, bundle);
    }

    public void qOpenWebView(String webUrl, String title) {

        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        bundle.putString("title", title);
        qStartActivity(WebActivity.class, bundle);
    }
    /**
     * showToolBar 0 turns the manage, home and favorite flags off and 1 turns them on; any other
     * value leaves those keys unset. openSearch sends open_type_key 1 together with the query,
     * otherwise 0 without a query.
     */
    @Override
    public void qOpenWebView(String webUrl, String searchKeyword,
                             int showToolBar, boolean openSearch) {

        Bundle bundle = new Bundle();
        if (showToolBar == 0) {
            bundle.putBoolean("showManage", false);
            bundle.putBoolean("showHomeIcon", false);
            bundle.putBoolean("showFavoriteIcon", false);
        } else if (showToolBar == 1) {
            bundle.putBoolean("showManage", true);
            bundle.putBoolean("showHomeIcon", true);
            bundle.putBoolean("showFavoriteIcon", true);
        }

        if (openSearch) {
            bundle.putString("url", webUrl);
            bundle.putString("query", searchKeyword);
            bundle.putInt("open_type_key", 1);
            qStartActivity(WebActivity.class, bundle);
        } else {
            bundle.putString("url", webUrl);
            bundle.putInt("open_type_key", 0);
            qStartActivity(WebActivity.class, bundle);
        }
    }

    public void qShowAlertMessage(int title, String text) {

        qShowAlertMessage(getString(title), text);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void qShowAlertMessage(String title, String text) {

        new AlertDialogBuilder(getContext())
                .setTitle(title)
                .setMessage(text)
                .setNegativeButton(R.string.sure, null)
                .show();
    }

    @Override
    public void qStartActivity(Intent it) {
        startActivity(it);
    }

    @Override
    public void qStartActivity(Class<? extends Activity> clz) {

        qStartActivity(clz, null);
    }

    @Override
    public void qStartActivity(Class<? extends Activity> clz, Bundle data) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        intent.setClass(getActivity(), clz);
        startActivity(intent);
    }

    /**
     * className is parsed as a URI and sent as a VIEW intent. A null bundle is replaced by a new
     * one, and noQuitConfirm is always set to false, overwriting any value the caller supplied.
     */
    public void qStartActivity(String className, Bundle data) {

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(className));
        if (data == null) {
            data = new Bundle();
        }
        data.putBoolean("noQuitConfirm", false);
        intent.putExtras(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Goes through this class's startActivityForResult, so the nested-fragment result routing
     * applies.
     */
    @Override
    public void qStartActivityForResult(Class<? extends Activity> clz,
                                        Bundle data, int requestCode) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        intent.setClass(getActivity(), clz);
        startActivityForResult(intent, requestCode);
    }

    public void qStartImageShare(String content, Uri resultUri) {

        Intent intent = new Intent(
                android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        if (resultUri == null) {
            qStartShareActivity(null, content);
        } else {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, resultUri);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.putExtra("sms_body", content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent,
                    getString(R.string.share_message)));
        }
    }

    public void qStartShareActivity(String title, String content) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent,
                getString(R.string.share_message)));
    }

    /**
     * The view must come from onCreateViewWithTitleBar, because mTitleBar is created only there.
     */
    public void setTitleBar(String title, boolean showBackBtn,
                            TitleBarItem... btns) {

        mTitleBar.setTitleBar(showBackBtn, title, null, null, btns);
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void showErrorTip(final EditText editText, int resId) {

        showErrorTip(editText, getString(resId));
    }

    @SuppressWarnings("deprecation")
    public void showErrorTip(final EditText editText, String text) {

        // On confirm, the field gets focus and its text is selected so the user can retype it;
        // with a null field the button just closes the alert.
        new AlertDialogBuilder(getContext())
                .setTitle(R.string.notice)
                .setMessage(text)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        if (editText != null) {
                            editText.requestFocus();
                            editText.selectAll();
                        }
                    }
                }).show();
    }

    public PopupWindow showTipText(String content) {

        return showTipText(null, content);
    }

    /**
     * A null or empty subTitle hides the second text view; otherwise it is shown with that text.
     */
    public PopupWindow showTipText(String subTitle,
                                   String content) {

        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.tip_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(content);
        TextView tv1 = (TextView) view.findViewById(R.id.textview1);
        if (TextUtils.isEmpty(subTitle)) {
            tv1.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(subTitle);
        }

        return showTipView(view);
    }

    public PopupWindow showTipView(int resLayoutId) {

        View contentView = LayoutInflater.from(getContext()).inflate(
                resLayoutId, null);
        return showTipView(contentView);
    }

    /**
     * Delegates to the host BaseActivity and returns null for any other kind of host.
     */
    public PopupWindow showTipView(View contentView) {

        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).showTipView(contentView);
        } else {
            return null;
        }
    }

    @Override
    public void showToast(String text) {
        QToast.makeText(getContext(), text, 3500L).show();
    }

    /**
     * Throws when detached. A BaseFragment parent records this child and starts the activity
     * itself; any other parent has the activity start it on the parent's behalf, so the parent
     * gets the result; a fragment with no parent starts it for itself.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        if (getActivity() == null) {
            throw new IllegalStateException("Fragment " + this
                    + " not attached to Activity");
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof BaseFragment) {
                ((BaseFragment) parentFragment).startActivityFromChildFragment(
                        this, intent, requestCode);
            } else {
                getActivity().startActivityFromFragment(getParentFragment(),
                        intent, requestCode);
            }
        } else {
            getActivity().startActivityFromFragment(this, intent, requestCode);
        }
    }

}
