/*
 * Helpers for picking a phone number from contacts. getIntent starts the system picker on the
 * phone data table, and getContactInfo reads the number and name from a cursor the caller has
 * already moved onto the chosen row.
 */
package qunar.lego.compat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 从通讯录选一个电话号码
 */
public final class ContactHelper {

    private ContactHelper() {
    }

    /** 打开通讯录选电话的Intent，结果的data是所选电话的地址 */
    public static Intent getIntent() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    /** 所选电话行中的{号码, 姓名}；读不出时为null */
    public static String[] getContactInfo(Context context, Cursor cursor) {
        // The cursor must already sit on a row; if it is null, before the first row or after the
        // last, the result is null.
        if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst()) {
            return null;
        }
        int numberIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        // A missing number column gives null, while a missing name column only gives an empty
        // name.
        if (numberIdx < 0) {
            return null;
        }
        String number = cursor.getString(numberIdx);
        String name = nameIdx < 0 ? "" : cursor.getString(nameIdx);
        if (number == null) {
            return null;
        }
        // Keeps only digits and plus signs; e.g. "12-34 56" becomes "123456".
        return new String[]{number.replaceAll("[^0-9+]", ""), name == null ? "" : name};
    }
}
