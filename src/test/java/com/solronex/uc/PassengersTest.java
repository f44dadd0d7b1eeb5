/*
 * Tests the passenger list of a logged-in account: it opens with one passenger, a passenger is
 * added and then renamed, and the first row is deleted through its context menu. list and name
 * read rows straight from the adapter, so checks do not depend on which rows are laid out. Each
 * child screen is closed through UcBase.back, which hands its result to the list so the list
 * reloads.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PassengersTest extends UcBase {

    /**
     * The passenger list screen uses the standard android.R.id.list id for its ListView.
     */
    static ListView list(Activity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    static String name(Activity a, int pos) {
        // Builds a fresh row view for the position with no view to recycle, then reads its name
        // text. For example, position 1 after the add gives "赵六".
        View v = list(a).getAdapter().getView(pos, null, list(a));
        return ((TextView) v.findViewById(R.id.tv_passenger_name)).getText().toString();
    }

    @Test
    public void listAddModifyAndDelete() throws Exception {
        loggedIn();
        click(home.findViewById(R.id.item_passenger));
        Activity passengers = next(home, UCPassengerListActivity.class);
        await(() -> list(passengers).getAdapter() != null);
        assertEquals(1, list(passengers).getAdapter().getCount());
        assertEquals("张三", name(passengers, 0));

        click(passengers.findViewById(R.id.ll_add_passenger));
        Activity add = next(passengers, UCAddPassengerActivity.class);
        type(add, R.id.et_passenger_name, "赵六");
        type(add, R.id.et_credentials_num, "11010119850505123");
        // A 17-digit ID number is refused with a length alert; the 18-digit number typed next is
        // accepted.
        assertEquals("身份证号长度有误，请重新输入后提交", alertOf(() -> click(add.findViewById(R.id.btn_add_passenger))));
        type(add, R.id.et_credentials_num, "110101198505051238");
        click(add.findViewById(R.id.btn_add_passenger));
        // The add screen's result goes back to the list, which then shows two passengers with the
        // new one last.
        back(add, passengers);
        assertEquals(2, list(passengers).getAdapter().getCount());
        assertEquals("赵六", name(passengers, 1));

        // Clicks position 1 with no row view and id 1, which opens the modify screen for the
        // second passenger.
        list(passengers).performItemClick(null, 1, 1);
        Activity modify = next(passengers, UCModifyPassengerActivity.class);
        assertText("赵六", modify, R.id.et_passenger_name);
        type(modify, R.id.et_passenger_name, "赵小六");
        click(modify.findViewById(R.id.btn_add_passenger));
        back(modify, passengers);
        assertEquals("赵小六", name(passengers, 1));

        // The row view for position 0 is built so the context menu info below can point at it.
        final View row = list(passengers).getAdapter().getView(0, null, list(passengers));
        // Stands in for a long press: the menu item with id 0 reports an AdapterContextMenuInfo
        // for position 0 and id 0, which the screen reads to find the passenger to delete.
        passengers.onContextItemSelected(new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        });
        // Deletion waits for a confirm dialog; the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the list is down to one row, the remaining passenger is the renamed one, now at
        // position 0.
        await(() -> list(passengers).getAdapter().getCount() == 1);
        assertEquals("赵小六", name(passengers, 0));
    }
}
