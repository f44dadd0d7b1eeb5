/*
 * Hosts one fragment whose class name comes from the activity_content extra, falling back to
 * LvtuMainFragment, and serves as the ILvtuActivity that fragments use for the title bar, search
 * views and login. A login request stores a Runnable and opens the login dialog with request code
 * 5. When that result comes back OK, a protocol login runs, and its completion runs the stored
 * Runnable. A result with request code 8 and a Uri leads, after a short delay, to a caption dialog
 * and then to an upload shown with a progress dialog. Statistic items are traced on create, on
 * back press for each known fragment, and on destroy.
 */
package com.solronex.lvtu;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.fragment.LvtuEarthFragment;
import com.solronex.lvtu.sdk.fragment.LvtuExperienceFragment;
import com.solronex.lvtu.sdk.fragment.LvtuMainFragment;
import com.solronex.lvtu.sdk.fragment.LvtuMessageFragment;
import com.solronex.lvtu.sdk.fragment.LvtuSceneryCommentFragment;
import com.solronex.lvtu.sdk.ui.view.CustomDialog;
import com.solronex.lvtu.utils.ToastUtils;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.view.TitleBarItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class LvtuFilpActivity extends BaseActivity implements ILvtuActivity {
    /**
     * Request code shared by requestFastLogin and onActivityResult so the login result can be
     * recognised.
     */
    private static final int RequestLogin = 5;

	/**
	 * Work to run after login succeeds. requestFastLogin sets it, and the first OK login result
	 * clears it, so a later result does not run it again.
	 */
	private Runnable mAfterLoginRunnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The attribute marks experience processing as done in the shared BaseContext, so
		// recreating this activity does not repeat it.
		if (!BaseContext.getInstance().containsAttr("HAS_PROCESS_EXP")) {
			BaseContext.getInstance().putAttr("HAS_PROCESS_EXP", true);
			BaseContext.getInstance().getLogicManager().getExperienceLogic()
					.processExperience(false);
		}
		setContentView(R.layout.lvtu_mainactivity);
		// With no intent or no extras the main fragment is used; otherwise the extra must name a
		// fragment class.
		Fragment fragment = Fragment.instantiate(
				this,
				(getIntent() != null && getIntent().getExtras() != null) ? getIntent().getExtras().getString("activity_content") :
						LvtuMainFragment.class.getName()
		);
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        LvtuStatistic.directTraceItem(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestLogin && resultCode == RESULT_OK) {
			if (mAfterLoginRunnable != null) {
				// The field is cleared before the login call, so a repeated result arriving while
				// login is pending finds nothing to run.
				final Runnable runnable = mAfterLoginRunnable;
				this.mAfterLoginRunnable = null;
				try {
					if(false) throw new UnsupportedEncodingException();
					if(false) throw new IOException();
					// The stored work runs only in onCompleted; on failure it is dropped, because
					// the field is already cleared.
					LvtuProtocol.loginLvtu(new LvtuProtocol$onUnitCallback<String>() {
                        @Override
                        public void onCompleted(String unit) {
                            runnable.run();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
				} catch (UnsupportedEncodingException e) {
				} catch (IOException e) {

				}
			}
		} else if (resultCode == RESULT_OK && requestCode == 8) {
            if (data.getData() != null) {
                // Opening the caption dialog waits 500 ms on the activity handler; data is final
                // so the runnable can read its Uri later.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        obtainCameraUploadDialog(data.getData());
                    }
                }, 500);
            }
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        LvtuStatistic.directTraceAll();
    }

    @Override
	public void onBackPressed() {
        // Uses the same rule as onCreate, so the traced item matches the hosted fragment; any
        // other fragment name traces nothing.
        String activityContentName = (getIntent() != null && getIntent().getExtras() != null) ? getIntent().getExtras().getString("activity_content") :
                LvtuMainFragment.class.getName();

        if (activityContentName.equals(LvtuMainFragment.class.getName())) {
            LvtuStatistic.traceItem(6);
        } else if (activityContentName.equals(LvtuExperienceFragment.class.getName())) {
            LvtuStatistic.traceItem(33);
        } else if (activityContentName.equals(LvtuMessageFragment.class.getName())) {
            LvtuStatistic.traceItem(41);
        } else if (activityContentName.equals(LvtuEarthFragment.class.getName())) {
            LvtuStatistic.traceItem(48);
        } else if (activityContentName.equals(LvtuSceneryCommentFragment.class.getName())) {
            LvtuStatistic.traceItem(65);
        }
		super.onBackPressed();
	}

	@Override
	public void setActionBar(String title, boolean showList, TitleBarItem... items) {
		super.setTitleBar(title, showList, items);

	}

	@Override
	public void setActionBar(String title, boolean showList) {
		super.setTitleBar(title, showList);
	}

	@Override
	public EditText getSearchEditText() {
		return mTitleBar.getSearchEditText();
	}

	@Override
	public View getSearchCancelView() {
		return mTitleBar.getSearchCancelView();
	}

	@Override
	public void hideSoftInput() {
		super.hideSoftInput();
	}

	@Override
	public void requestFastLogin(Runnable runnable) {
		new LoginDialogBuilder(this,
				4,
				true
		).setRequestCode(RequestLogin).build().show();
		// Any runnable stored by an earlier call that has not yet run is replaced by this one.
		this.mAfterLoginRunnable = runnable;
	}

    /**
     * Asks for an optional caption for the photo at uri. Back and outside touches cannot close the
     * dialog, so one of the two buttons must be pressed, and both lead to updateCamera, skip with
     * a null caption.
     */
    final void obtainCameraUploadDialog(final Uri uri) {
        View view = getLayoutInflater().inflate(R.layout.lvtu_earth_upload_dialog, null);
        final CustomDialog dialog = new CustomDialog(this, R.layout.lvtu_ui_dialog_second);
        dialog.setView(view);
        final EditText editText = (EditText)view.findViewById(android.R.id.edit);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton1("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCamera(uri, null);
            }
        });
        dialog.setButton3("上传", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCamera(uri, editText.getText().toString());
            }
        });
        try {
            // Trace photos that carry no GPS position
            ExifInterface exifInterface = new ExifInterface(uri.getPath());
            // Both entries start at zero and stay zero when the file has no position, so a zero in
            // either one counts as missing.
            float[] floats = new float[2];
            exifInterface.getLatLong(floats);
            if (floats[0] == 0 || floats[1] == 0) {
                LvtuStatistic.traceItem(55);
            }
        } catch (IOException e) {
            this.getClass().getSimpleName();
            DebugLog.error();
        }
        dialog.show();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then uploads the file at the uri's path
     * with the caption. On success it switches to the handler to close the dialog and open the
     * browser at LvtuWebApiFilter.getMyInstant().
     */
    final void updateCamera(Uri uri, String text) {
        View view = getLayoutInflater().inflate(R.layout.lvtu_ui_upload_progress, null);
        ((TextView)view.findViewById(android.R.id.text1)).setText("实景上传中...");
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        LvtuProtocol.uploadLivePic(uri.getPath(), text, new LvtuProtocol$onGeneralCallback() {
            @Override
            public void onCompleted() {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ActivityHelper.startLvtuBrowser(
                                LvtuFilpActivity.this,
                                LvtuWebApiFilter.getMyInstant()
                        );
                    }
                });
            }

            @Override
            public void onFailure() {
                // On failure the progress dialog closes and a short toast asks the user to retry
                // later.
                dialog.dismiss();
                ToastUtils.showShortToast(
                        LvtuFilpActivity.this,
                        "上传失败请稍后重试"
                );
            }
        });
    }
}
