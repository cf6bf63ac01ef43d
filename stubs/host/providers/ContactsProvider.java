// Stand-in for the phone's contacts provider (stubs/, see README), registered under the authority
// com.android.contacts: the phone numbers of ContactsContract.CommonDataKinds.Phone.CONTENT_URI.
package host.providers;

import android.provider.ContactsContract.CommonDataKinds.Phone;

public class ContactsProvider extends TableProvider {

    public ContactsProvider() {
        super("phones", Phone.DISPLAY_NAME + " TEXT, " + Phone.NUMBER + " TEXT, " + Phone.TYPE + " INTEGER");
    }
}
