/*
 * Maps a phone number to a contact display name. It first searches the phone table with a loose
 * wildcard pattern, then requires an exact space-free match, and then reads the name from the
 * contacts table by contact id. One shared instance is exposed. Each call uses the application
 * context's content resolver and returns null when nothing matches or the phone query fails.
 */
package nc.renaelcrepus.appcache;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ContactLookup {
    public static final ContactLookup INSTANCE = new ContactLookup();
    public static final String DECODED_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String findContactName(final String phone) {
        Preconditions.requireNotNullParameter(phone, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Spaces are stripped so that "555 1234" and "5551234" compare equal, both here and for
        // each stored number below.
        String normalizedPhone = StringUtils.replace(phone, " ", "", false, 4);
        char[] phoneChars = normalizedPhone.toCharArray();
        Preconditions.requireNotNullMessage(phoneChars, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty or all-space input returns null without touching the content resolver.
        if (phoneChars.length == 0) {
            return null;
        }
        // Surrounds every character with '%': "123" becomes "%1%2%3%"
        ArrayList<Character> patternChars = new ArrayList<>();
        for (char it : phoneChars) {
            patternChars.add(Character.valueOf('%'));
            patternChars.add(Character.valueOf(it));
        }
        patternChars.add(Character.valueOf('%'));
        // The joined pattern is the only selection argument of the phone query, and every row it
        // returns is still checked exactly below.
        String filter = CollectionJoiner.joinToString(patternChars, "", null, null, 0, null, null, 62);
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), filter);

        Cursor cursor = null;
        String nameFromContactId = null;
        try {
            cursor = BaseApplication.appContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{filter},
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is read as the contact id and column 1 as the stored number.
                    long contactId = cursor.getLong(0);
                    String number = cursor.getString(1);
                    if (number == null) {
                        continue;
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Rows whose number matches the pattern only loosely are skipped, and only an
                    // exact match after space removal leads to the name lookup.
                    if (!TextUtils.equals(StringUtils.replace(number, " ", "", false, 4), normalizedPhone)) {
                        continue;
                    }
                    Cursor idCursor = null;
                    try {
                        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), contactId);
                        idCursor = BaseApplication.appContext.getContentResolver().query(
                                ContactsContract.Contacts.CONTENT_URI,
                                new String[]{},
                                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        Long.valueOf(contactId)),
                                null,
                                null);
                        if (idCursor != null) {
                            if (idCursor.moveToNext()) {
                                nameFromContactId = idCursor.getString(0);
                                if (nameFromContactId == null) {
                                    // A matching contact with a null name yields an empty string
                                    // rather than null, so the outer loop still stops on it.
                                    nameFromContactId = "";
                                }
                            }
                            idCursor.close();
                        }
                    } catch (Exception e) {
                        // A failed name query is swallowed, and the scan moves on to the next
                        // phone row.
                        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        if (idCursor != null) {
                            idCursor.close();
                        }
                    }
                    // The first row that produces a name ends the scan, so later matching rows are
                    // not looked up.
                    if (nameFromContactId != null) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failure of the phone query itself ends the search, which then returns whatever
            // name was found so far, possibly null.
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            if (cursor != null) {
                cursor.close();
            }
        }
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), nameFromContactId);
        return nameFromContactId;
    }
}
