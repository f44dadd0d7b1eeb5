/*
 * Tests the contact list screens: adding a contact with an address chosen through province, city
 * and district pickers, editing it, and rejecting a bad phone number. The static helpers read the
 * ListView under the platform list id, and pick finds a picker entry by name. Each picker opens
 * the next one. The test then steps back through them in reverse until the add form shows the
 * chosen area.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends UcBase {

    /**
     * Every screen here keeps its list under android.R.id.list, so one lookup serves the contact
     * list and all three pickers.
     */
    static ListView list(Activity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    static String row(Activity a, int pos, int id) {
        ListView l = list(a);
        // Builds a fresh row view from the adapter for this position. This reads its data even
        // when no layout pass has created on-screen children.
        View v = l.getAdapter().getView(pos, null, l);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the picker's list, clicks the entry that shows the name. */
    void pick(Activity picker, String name) throws Exception {
        ListView l = (ListView) picker.findViewById(android.R.id.list);
        await(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Picker rows are plain TextViews, so the row itself is cast. A prefix match means the
            // first entry starting with the name wins.
            if (((TextView) l.getAdapter().getView(i, null, l)).getText().toString().startsWith(name)) {
                // Passes the position as both position and id, and no view, which is enough for
                // the item-click listener to act on.
                l.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the picker");
    }

    @Test
    public void listAddWithProvinceCityDistrictAndModify() throws Exception {
        loggedIn();
        click(home.findViewById(R.id.item_contact));
        Activity contacts = next(home, UCContactListActivity.class);
        await(() -> list(contacts).getAdapter() != null);
        // The account starts with one contact, so a new one should land at index 1.
        assertEquals(1, list(contacts).getAdapter().getCount());
        assertEquals("张三", row(contacts, 0, R.id.tv_contact_name));

        click(contacts.findViewById(R.id.ll_add));
        Activity add = next(contacts, UCAddContactActivity.class);
        type(add, R.id.et_contact_name, "王五");
        type(add, R.id.et_contact_phone, "13500000005");
        click(add.findViewById(R.id.selcity_lay));
        Activity province = next(add, SelProvinceActivity.class);
        pick(province, "上海");
        Activity city = next(province, SelCityActivity.class);
        // The first pick is taken from the province list and this one from the city list, so the
        // same name is expected in both.
        pick(city, "上海");
        Activity district = next(city, SelQuActivity.class);
        pick(district, "黄浦");
        // Steps back from district to city to province to the form, checking each screen in turn,
        // so the chosen area reaches the add form.
        back(district, city);
        back(city, province);
        back(province, add);
        // The area text joins its parts with a slash after the province.
        assertEquals(true, text(add, R.id.city_tv).startsWith("上海/"));
        type(add, R.id.et_contact_street, "南京路100号");
        click(add.findViewById(R.id.btn_finish));
        back(add, contacts);
        assertEquals(2, list(contacts).getAdapter().getCount());
        assertEquals("王五", row(contacts, 1, R.id.tv_contact_name));
        assertEquals(true, row(contacts, 1, R.id.tv_contact_address).contains("南京路100号"));

        // Clicks the newly added contact at index 1 to open its edit screen, filled with the saved
        // name.
        list(contacts).performItemClick(null, 1, 1);
        Activity modify = next(contacts, UCModifyContactActivity.class);
        assertText("王五", modify, R.id.et_contact_name);
        type(modify, R.id.et_contact_name, "王小五");
        click(modify.findViewById(R.id.btn_finish));
        back(modify, contacts);
        assertEquals("王小五", row(contacts, 1, R.id.tv_contact_name));
    }

    @Test
    public void contactWithABadPhoneIsRefused() throws Exception {
        loggedIn();
        click(home.findViewById(R.id.item_contact));
        Activity add = next(home, UCContactListActivity.class);
        click(add.findViewById(R.id.ll_add));
        Activity form = next(add, UCAddContactActivity.class);
        type(form, R.id.et_contact_name, "王五");
        // A five-digit number fails the phone check, so the form shows the phone error instead of
        // saving.
        type(form, R.id.et_contact_phone, "13500");
        assertEquals(form.getString(R.string.phone_error), alertOf(() -> click(form.findViewById(R.id.btn_finish))));
    }
}
