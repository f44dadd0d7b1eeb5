/*
 * Drives the about screen end to end: it checks the version label, runs the update check, then
 * opens each linked page from the same about activity and checks that the list-backed pages fill
 * in. Every page is reached by clicking a row on about and taking the activity that next(...)
 * returns for the expected class, so about stays the launching activity for every step.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solronex.AboutUsActivity;
import com.solronex.AgreementActivity;
import com.solronex.HelpInfoActivity;
import com.solronex.QunarApp;
import com.solronex.QunarIntroductionActivity;
import com.solronex.QunarRecommendActivity;
import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class AboutTest extends SharedBase {

    @Test
    public void aboutShowsVersionChecksUpdateAndOpensItsPages() throws Exception {
        final Activity about = about();
        assertTrue(about instanceof AboutUsActivity);
        // Only the prefix is checked, so any version number after the label passes.
        assertTrue(text(about, R.id.tvVersion).startsWith("版本号"));

        click(about, R.id.ilUpdate);
        // The update outcome is read through await, so the label may be set after the click
        // returns; the expected text reports that no newer version exists.
        await(() -> text(about, R.id.textUpdate).equals("已是最新版本"));

        click(about, R.id.ilGuide);
        final Activity guide = next(about, HelpInfoActivity.class);
        assertTrue(guide instanceof HelpInfoActivity);
        // The adapter must be non-null before its count is read, otherwise the count check would
        // throw while the list is still unbound.
        await(() -> ((ListView) guide.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) guide.findViewById(R.id.listView)).getAdapter().getCount() > 0);

        click(about, R.id.ilAgreement);
        // The agreement and introduction pages are only checked to open; their content is not
        // asserted.
        next(about, AgreementActivity.class);
        click(about, R.id.ilIntroduce);
        next(about, QunarIntroductionActivity.class);

        click(about, R.id.ilApps);
        final Activity apps = next(about, QunarRecommendActivity.class);
        assertTrue(apps instanceof QunarRecommendActivity);
        await(() -> ((ListView) apps.findViewById(R.id.list)).getAdapter().getCount() > 0);
        // The empty-state view must be hidden once the list has rows.
        assertEquals(View.GONE, apps.findViewById(R.id.tv_empty).getVisibility());
    }
}
