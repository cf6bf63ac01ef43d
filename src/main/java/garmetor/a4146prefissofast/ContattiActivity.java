/*
 * Lists the address book as one row per distinct phone number and, on a long press, calls that
 * number with the prefix "4146" in front and the tag ",1" at the end. Permissions come in a chain.
 * READ_CONTACTS is asked first, and its grant loads the list through ContattiNonDuplicati and then
 * asks for CALL_PHONE. Refusing either permission closes the activity. dataModels is the list the
 * adapter shows, so loading only appends to it and then tells the adapter. The search box in the
 * action bar narrows the rows through the ListView's text filter.
 */
package garmetor.a4146prefissofast;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContattiActivity extends BaseActivity {
    /**
     * Request code for CALL_PHONE when it is asked from onCreate or after the contacts grant; the
     * matching case below closes the activity on refusal.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    /**
     * Request code for CALL_PHONE when it is asked from the long-press handler.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 103;
    /**
     * Request code for READ_CONTACTS; its grant loads the list and then moves the chain on to
     * CALL_PHONE.
     */
    private static final int MY_REQUEST_CODE_PICK_CONTACTS = 101;
    private ListView lv1;
    private static CustomAdapterContacts adapter;
    /**
     * Rows shown by the adapter. ContattiNonDuplicati appends to this list, so it must stay the
     * same object the adapter was given.
     */
    private ArrayList<DataModelContacts> dataModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lv1 = findViewById(R.id.ListView1);
        dataModels = new ArrayList<>();
        adapter = new CustomAdapterContacts(this, dataModels);
        lv1.setAdapter(adapter);
        // Text filtering must be on for the setFilterText calls that the search box makes.
        lv1.setTextFilterEnabled(true);

        // A short tap only shows the name and number, with a hint that a long press places the
        // call.
        lv1.setOnItemClickListener((parent, view, position, id) -> {
            DataModelContacts dataModel = (DataModelContacts) parent.getItemAtPosition(position);
            Toast.makeText(getApplicationContext(), dataModel.getName() + " Tel: " + dataModel.getNumber() + "\nTieni premuto per chiamare", Toast.LENGTH_SHORT).show();
        });
        lv1.setOnItemLongClickListener((parent, view, position, id) -> {
            DataModelContacts dataModel = (DataModelContacts) parent.getItemAtPosition(position);
            String num=dataModel.getNumber();
            // Worked example: "+39 333 1234567" does not start with the prefix. Dropping "+39"
            // gives "4146 333 1234567", removing spaces gives "41463331234567", and the tag gives
            // "41463331234567,1". A number that already starts with "4146" loses that copy first,
            // so the prefix is not doubled.
            final String prefisso="4146";
            if(num.startsWith(prefisso)){
                num=num.replaceFirst(prefisso,"");
            }
            num =prefisso + num.replace("+39","");
            num = num.replace(" ","");
            // Removing ",1" before the tag is appended means a stored number that already ends in
            // ",1" does not end with it twice.
            num = num.replace(",1", "");
            final String CALL_TAG = ",1";
            num+=CALL_TAG;

            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + Uri.encode(num, "UTF-8")));
            try {
                // The permission request is asynchronous, so startActivity still runs at once.
                // Without the grant, ACTION_CALL throws a SecurityException, which the catch only
                // logs, and the user has to long-press again after granting.
                if (ActivityCompat.checkSelfPermission(ContattiActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContattiActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
                startActivity(i);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(ContattiActivity.this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_REQUEST_CODE_PICK_CONTACTS);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_REQUEST_CODE_PICK_CONTACTS);

            }
        }
        // This check runs again because the permission request above is asynchronous. The list is
        // filled here only if access was already granted when the activity was created. A grant
        // given later loads it from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ContattiNonDuplicati();
        }

        // A request made while another is pending comes back cancelled, so CALL_PHONE is asked
        // here only when READ_CONTACTS is held, and otherwise once the contacts grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(ContattiActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST);

            }
        }

    }
    @Override
    int getContentViewId() {
        return R.layout.activity_contatti;
    }
    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_dashboard;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A refusal, including a cancelled request, shows a toast and closes the activity.
            case MY_PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "PERMESSO CHIAMATA OTTENUTO",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA",
                            Toast.LENGTH_SHORT).show();
                    ContattiActivity.this.finish();
                }
                return;
            }
            // A contacts grant loads the list and refreshes the adapter, because onCreate skipped
            // loading while the permission was missing. CALL_PHONE is asked only after this, so
            // the two requests do not overlap.
            case MY_REQUEST_CODE_PICK_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "PERMESSO CONTATTI OTTENUTO",
                                Toast.LENGTH_SHORT).show();
                        ContattiNonDuplicati();
                        ((CustomAdapterContacts) lv1.getAdapter()).notifyDataSetChanged();
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST);
                        }

                    }

                } else {
                    Toast.makeText(this, "NIENTE PERMESSO CONTATTI",
                            Toast.LENGTH_SHORT).show();
                    ContattiActivity.this.finish();
                }
            }
        }
    }
    /**
     * Reads every phone row of the address book, sorted by display name, and keys a LinkedHashMap
     * by the number with spaces and dashes removed, so each number yields one row. A later row
     * with the same number replaces the name but keeps the first row's place. For example, "333
     * 123" for Anna and then "333-123" for Bruno give one key "333123", shown at Anna's position
     * with Bruno's name.
     */
    private void ContattiNonDuplicati() {
        try {
            String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
            String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

            ContentResolver cr = getContentResolver();
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, NAME + " ASC");
            LinkedHashMap<String, String> contatti = new LinkedHashMap<String, String>();

            while (phones != null && phones.moveToNext()) {
                String name = phones.getString(phones.getColumnIndexOrThrow(NAME));
                String phoneNumber = phones.getString(phones.getColumnIndexOrThrow(NUMBER));
                contatti.put(phoneNumber.replaceAll("[ -]",""), name); // un numero duplicato compare una sola volta
            }
            // Rows are added only after the cursor loop, so an exception while reading adds none
            // of them; the catch below only logs it.
            for (Map.Entry<String, String> entry : contatti.entrySet()) {
                dataModels.add(new DataModelContacts(entry.getValue(), entry.getKey()));
            }

            phones.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        MenuItem searchViewItem = menu.findItem(R.id.item_search);
        SearchView searchViewAndroidActionBar = (SearchView) searchViewItem.getActionView();
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter = new CustomAdapterContacts(ContattiActivity.this,dataModels);
                // An empty query clears the filter so every row shows again; otherwise the
                // lowercased text becomes the filter.
                if (TextUtils.isEmpty(newText.toLowerCase())) {
                    lv1.clearTextFilter();
                } else {
                    lv1.setFilterText(newText.toLowerCase());
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false lets the SearchView run its default submit action; filtering has
                // already happened as the text changed.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


}
