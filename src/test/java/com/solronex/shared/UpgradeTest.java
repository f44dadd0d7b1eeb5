package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.StrictMode;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.UpgradeActivity;
import com.solronex.view.TitleBarItem;
import com.solronex.AboutUsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class UpgradeTest extends SharedBase {

    private Intent started;

    /** The file-address policy that a case sets ends with it. */
    @After
    public void laxPolicyBack() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    /** The home screen, once the server has a newer release than the app's. */
    private Activity homeWithNewerRelease() throws Exception {
        // the app is 6.0.1; the server now has 6.1.0
        server.store().put("core.release", "latest",
                JSON.parseObject("{\"version\":\"6.1.0\",\"note\":\"新增行程提醒\",\"force\":false}"));
        return home();
    }

    @Test
    public void aNewerReleaseIsOfferedAtTheStartAndInAboutAndDownloaded() throws Exception {
        Activity main = homeWithNewerRelease();
        Activity offered = next(main, UpgradeActivity.class);
        assertEquals("新版本 6.1.0", text(offered, R.id.tv_version));
        assertEquals("新增行程提醒", text(offered, R.id.tv_note));
        click(offered, R.id.btn_later);
        assertTrue(offered.isFinishing());

        // put off, it is offered again by the about page's check
        tab(main, R.id.mod_usercenter);
        click(find(main.getWindow().getDecorView(), TitleBarItem.class));
        Activity about = next(main, AboutUsActivity.class);
        click(about, R.id.ilUpdate);
        await(() -> text(about, R.id.textUpdate).equals("有新版本，点击查看"));
        Activity upgrade = next(about, UpgradeActivity.class);
        assertTrue(upgrade instanceof UpgradeActivity);

        // the package comes from the server into the files dir, then the installer opens it; the
        // button is read before the main looper runs on, as the download may end at any moment
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        Button button = (Button) upgrade.findViewById(R.id.btn_upgrade);
        assertEquals("正在下载…", button.getText().toString());
        assertFalse(button.isEnabled());
        File apk = new File(upgrade.getFilesDir(), "upgrade_6.1.0.apk");
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    started = i;
                }
            }
            return started != null;
        });
        assertEquals(android.net.Uri.fromFile(apk), started.getData());
        assertEquals("stand-in package /upgrade/solronex_6.1.0.apk", new String(Files.readAllBytes(apk.toPath()), "utf-8"));
    }

    @Test
    public void anInstallerThatCannotTakeThePackageIsToldAndTheDownloadCanBeRetried() throws Exception {
        // as the platform does for apps that target API 24 or later: a file:// address may not leave the app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        Activity upgrade = next(homeWithNewerRelease(), UpgradeActivity.class);
        click(upgrade, R.id.btn_upgrade);
        await(() -> "无法安装该文件".equals(ShadowToast.getTextOfLatestToast()));
        Button button = (Button) upgrade.findViewById(R.id.btn_upgrade);
        assertEquals("立即更新", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
