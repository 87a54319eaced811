package anda.travel.passenger.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Picks a phone contact from the system address book (result code 1) and reads it back.
 */
public final class ContactUtils {

    /** Request code of the pick; the activity handles it in onActivityResult. */
    public static final int REQUEST_PICK_CONTACT = 1;

    private ContactUtils() {
    }

    /** Opens the address book to choose one phone number. */
    public static void pickContact(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    /** Returns {name, number} of the picked phone entry. */
    public static String[] getContact(Activity activity, Uri uri) {
        String[] contact = new String[2];
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contact[0] = cursor.getString(0);
                contact[1] = cursor.getString(1);
            }
            cursor.close();
        }
        return contact;
    }
}
