/*
 * Reads the upgrade offer from the LoginResult in the start bundle, shows its version and note,
 * and lets the user start one download per address. Downloads run on plain threads registered in
 * the static downloadTasks map, which outlives any single activity instance. updateButton reads
 * that map to disable the button while its address is being fetched. When a download succeeds, the
 * package is handed to the system installer through the application context.
 */
package com.solronex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.model.response.LoginResult;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the upgrade that the login reply offers and downloads its package into the files dir.
 * A forced upgrade cannot be put off: leaving it closes the app.
 */
public class UpgradeActivity extends BaseActivity {
    /** running downloads by address */
    public static final Map<String, Thread> downloadTasks = Collections.synchronizedMap(new HashMap<String, Thread>());

    /** set once the user put the upgrade off, so other pages no longer bring this one back */
    public boolean backPressedFlag;

    @ViewInject(id = R.id.tv_version)
    private TextView versionText;
    @ViewInject(id = R.id.tv_note)
    private TextView noteText;
    @ViewInject(id = R.id.btn_upgrade)
    private Button upgradeButton;
    @ViewInject(id = R.id.btn_later)
    private Button laterButton;

    private LoginResult.UpgradeInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade);
        setTitleBar(getString(R.string.upgrade_title), false);
        // Without an offer there is nothing to show, so the page closes before any view is filled.
        LoginResult result = (LoginResult) myBundle.getSerializable("loginResult");
        if (result == null || result.data == null || result.data.upgradeInfo == null) {
            finish();
            return;
        }
        info = result.data.upgradeInfo;
        // A missing version shows as an empty string rather than the text null.
        versionText.setText(getString(R.string.upgrade_version, info.nversion == null ? "" : info.nversion));
        noteText.setText(info.upgradeNote);
        // A forced upgrade hides the later button, so back is the only way out, and onBackPressed
        // then closes the app.
        laterButton.setVisibility(info.force ? View.GONE : View.VISIBLE);
        upgradeButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        updateButton();
    }

    /**
     * The button is disabled while a download for the address is registered or when there is no
     * address; only the first case switches the label to the downloading text.
     */
    private void updateButton() {
        String url = address();
        boolean running = url != null && downloadTasks.get(url) != null;
        upgradeButton.setEnabled(!running && url != null);
        upgradeButton.setText(running ? R.string.upgrade_downloading : R.string.upgrade_now);
    }

    /**
     * Only the first address of the list is used; a null or empty list gives null, which disables
     * the button.
     */
    private String address() {
        return info == null || info.upgradeAddress == null || info.upgradeAddress.isEmpty() ? null : info.upgradeAddress.get(0);
    }

    @Override
    public void onClick(View v) {
        if (v == upgradeButton) {
            final String url = address();
            // A second tap, or a recreated page while the download still runs, finds the map entry
            // and starts nothing.
            if (url == null || downloadTasks.get(url) != null) {
                return;
            }
            PreferenceUtils.put("url_for_upgrade", url);
            PreferenceUtils.put("new_version", info.nversion);
            // Example: nversion 5.2 gives upgrade_5.2.apk in the files dir, and a null version
            // gives upgrade_null.apk.
            final File target = new File(getFilesDir(), "upgrade_" + info.nversion + ".apk");
            Thread task = new Thread() {
                @Override
                public void run() {
                    boolean ok = download(url, target);
                    // The entry is removed before the refresh is posted, so updateButton sees the
                    // download as finished and enables the button again.
                    downloadTasks.remove(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateButton();
                        }
                    });
                    if (ok) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // The application context is not an activity, which is why
                            // FLAG_ACTIVITY_NEW_TASK is set above.
                            QunarApp.getContext().startActivity(intent);
                        } catch (Exception e) {
                            // This runs on the download thread, so the toast for a failed
                            // installer start is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("无法安装该文件");
                                }
                            });
                        }
                    }
                }
            };
            // The download is registered before it starts, so the updateButton call just below
            // already shows it as running.
            downloadTasks.put(url, task);
            task.start();
            updateButton();
        } else if (v == laterButton) {
            // Putting the upgrade off sets the flag for other pages and closes only this page.
            backPressedFlag = true;
            finish();
        }
    }

    /**
     * Streams the response body to target in 8 KB chunks and returns true when the stream ends.
     * Any failure deletes the partial file and returns false, including a connect taking over 15
     * s, a read waiting over 30 s, an HTTP error status thrown by getInputStream, or a write
     * error. Both streams are closed in finally whatever the outcome.
     */
    static boolean download(String address, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set on both paths; with a forced upgrade, back calls the application's
        // onClose instead of returning to the previous page.
        backPressedFlag = true;
        if (info != null && info.force) {
            QunarApp.getContext().onClose();
        } else {
            super.onBackPressed();
        }
    }
}
