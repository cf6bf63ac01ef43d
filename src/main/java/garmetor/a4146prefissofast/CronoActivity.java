/*
 * Lists the device call log, newest first, and on a long press redials a row with the prefix
 * "4146" in front and the tag ",1" at the end. Three permissions are asked in a chain:
 * READ_CONTACTS, then READ_CALL_LOG, then CALL_PHONE. onCreate asks for each one only when the
 * earlier ones are held; otherwise the previous grant's result asks for it. Refusing any of them
 * closes the activity. The address book is loaded into dataModelContacts before the call log,
 * because setCallLogs uses cerca to look up a name there for outgoing calls that have no cached
 * name. Each call-log row becomes one DataModel in dataModels, the list the adapter shows.
 */
package garmetor.a4146prefissofast;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CronoActivity extends BaseActivity {
    /**
     * Request code for CALL_PHONE from onCreate, from the permission chain and from the long-press
     * handler alike.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 103;
    /**
     * Address-book rows searched by cerca. The list stays empty until ContattiNonDuplicati runs,
     * and only onCreate calls it.
     */
    private ArrayList<DataModelContacts> dataModelContacts;
    /**
     * Rows shown by the adapter. setCallLogs appends to this list, so it must stay the same object
     * the adapter was given.
     */
    private ArrayList<DataModel> dataModels;
    private ListView listView;
    private ArrayList<String> conNames, conNumbers, conTime, conDate, conType;
    private static final int MY_REQUEST_CODE_READ_CALL_LOG = 102;
    private static final int MY_REQUEST_CODE_PICK_CONTACTS = 101;
    /**
     * Number-to-name map built by ContattiNonDuplicati; because it is a field, it keeps its
     * entries across calls.
     */
    private LinkedHashMap<String, String> contatti = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        conNames = new ArrayList<String>();
        conNumbers = new ArrayList<String>();
        conTime = new ArrayList<String>();
        conDate = new ArrayList<String>();
        conType = new ArrayList<String>();

        listView = findViewById(R.id.list);
        dataModelContacts = new ArrayList<>();
        dataModels = new ArrayList<>();
        // The adapter is built over dataModels, so setCallLogs fills the list by appending to that
        // same object.
        CustomAdapter adapter = new CustomAdapter(dataModels, getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DataModel dataModel = dataModels.get(position);
            Toast.makeText(this,
                            dataModel.getName() + " Tel: " + dataModel.getNumber() + "\nTieni premuto per chiamare.", Toast.LENGTH_SHORT)
                    .show();
        });
        // The long press redials the number stored on the call-log row, not a number looked up in
        // the address book.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            String num = dataModels.get(position).getNumber();
            // The steps remove "#31#", +39, a leading "4146", spaces and ",1", then add the prefix
            // and tag. Example: "#31#+39 333 1234567,1" becomes "3331234567", then
            // "41463331234567,1". As on the contacts screen, "4146" inside the number stays.
            num = num.replace("#31#", "");
            final String CALL_TAG = ",1";
            num = num.replace("+39", "");
            // The anchored pattern strips "4146" only at the start. Unlike on the contacts screen,
            // it runs after "+39" is removed, so "+394146333" becomes "4146333" and then "333".
            num = num.replaceFirst("^4146", "");
            num = num.replace(" ", "");
            num = num.replace(",1", "");
            num = "4146" + num + CALL_TAG;
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + Uri.encode(num, "UTF-8")));
            try {
                // The request is asynchronous, so startActivity still runs. Without the grant,
                // ACTION_CALL throws a SecurityException that the catch only logs, and the call
                // needs another long press once permission is granted.
                if (ActivityCompat.checkSelfPermission(CronoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CronoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        });
        // READ_CONTACTS comes first in the chain; its result asks for READ_CALL_LOG next.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(CronoActivity.this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_REQUEST_CODE_PICK_CONTACTS);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_REQUEST_CODE_PICK_CONTACTS);


            }
        }
        // Contacts must be loaded before setCallLogs below, because cerca searches
        // dataModelContacts while the call-log rows are built.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ContattiNonDuplicati();
        }

        // A request made while another is pending comes back cancelled, so each permission is
        // asked only once the ones before it are held; otherwise the previous grant asks it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CALL_LOG)) {
                ActivityCompat.requestPermissions(CronoActivity.this,
                        new String[]{Manifest.permission.READ_CALL_LOG},
                        MY_REQUEST_CODE_READ_CALL_LOG);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CALL_LOG},
                        MY_REQUEST_CODE_READ_CALL_LOG);


            }
        }
        // The call log is loaded here only if access is already held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            setCallLogs();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(CronoActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);

            }
        }

    }

    @Override
    int getContentViewId() {
        return R.layout.activity_crono;
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_notifications;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_REQUEST_CODE_READ_CALL_LOG: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CALL_LOG)
                            == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, " PERMESSO CRONOLOGIA OTTENUTO",
                                Toast.LENGTH_SHORT).show();
                        // The call log loads now, because it was skipped in onCreate while
                        // permission was missing; the list is told so that it shows the rows.
                        setCallLogs();
                        ((CustomAdapter) listView.getAdapter()).notifyDataSetChanged();
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        }

                    }

                } else {
                    Toast.makeText(this, "NIENTE PERMESSO CRONOLOGIA",
                            Toast.LENGTH_SHORT).show();
                    CronoActivity.this.finish();
                }
                return;
            }
            // Any refusal here closes the activity. That holds whether CALL_PHONE was asked from
            // the chain or from a long press, since both use the same request code.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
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
                    CronoActivity.this.finish();
                }
                return;
            }
            // Unlike on the contacts screen, a contacts grant here does not load the address book,
            // so cerca finds no names until the activity is created again, which the toast asks
            // for. The chain then moves on to READ_CALL_LOG, or to CALL_PHONE if the call log is
            // already readable.
            case MY_REQUEST_CODE_PICK_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "PERMESSO CONTATTI OTTENUTO RICARICA LA PAGINA",
                                Toast.LENGTH_SHORT).show();
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, MY_REQUEST_CODE_READ_CALL_LOG);
                        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        }

                    }

                } else {
                    Toast.makeText(this, "NIENTE PERMESSO CONTATTI RICARICA LA PAGINA",
                            Toast.LENGTH_SHORT).show();
                    CronoActivity.this.finish();
                }
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_crono, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Walks the call-log cursor from CallLogHelper, newest call first, and appends one DataModel
     * per row to dataModels. conDate, conTime and conNumbers get an entry for every row. No
     * exception is caught here, and the cursor is closed only after the loop.
     */
    private void setCallLogs() {
        Cursor curCallLog = CallLogHelper.getAllCallLogs(getContentResolver());
        // loop through cursor

        while (curCallLog.moveToNext()) {
            // DATE holds milliseconds since the epoch as text. It is parsed to a long and
            // formatted as day-month-year hours:minutes, with Italian month abbreviations.
            String callDate = curCallLog.getString(curCallLog.getColumnIndexOrThrow(CallLog.Calls.DATE));
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ITALY);
            String dateString = formatter.format(new Date(Long.parseLong(callDate)));
            conDate.add(dateString);
            String nameEffettuata;
            // TYPE follows the CallLog.Calls codes: 1 incoming, 2 outgoing, 3 missed and 5
            // rejected, and the last two are both labelled "PERSA". Any other code, such as 4,
            // leaves callType as the bare digit, which the row then shows, and adds nothing to
            // conType.
            String callType = curCallLog.getString(curCallLog.getColumnIndexOrThrow(CallLog.Calls.TYPE));
            if (callType.equals("1")) {
                conType.add("Incoming");
                callType = "RICEVUTA";
            } else if (callType.equals("2")) {
                conType.add("Outgoing");
                callType = "EFFETTUATA";
            } else if (callType.equals("3") | callType.equals("5")) {
                conType.add("Outgoing");
                callType = "PERSA";
            }
            String duration = curCallLog.getString(curCallLog.getColumnIndexOrThrow(CallLog.Calls.DURATION));
            conTime.add(duration);
            String phNumber = curCallLog.getString(curCallLog.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
            conNumbers.add(phNumber);
            String contactName = curCallLog.getString(curCallLog.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
            // CACHED_NAME may be null, blank or a stored name, and each case is handled below.
            if (contactName != null) {
                switch (contactName) {
                    // A blank name gets a lookup only for outgoing calls. An incoming or missed
                    // call with a blank name keeps it, adds nothing to conNames and shows a blank
                    // name.
                    case " ":
                    case "":
                        if (callType.equalsIgnoreCase("EFFETTUATA")) {
                            // Numbers dialled with the prefix and tag carry both, so both are
                            // stripped before the lookup: "41463331234567,1" becomes "3331234567".
                            // This replaceFirst is not anchored, so the first "4146" anywhere in
                            // the number is removed.
                            nameEffettuata = phNumber.replaceFirst("4146", "");
                            nameEffettuata = nameEffettuata.replace(",1", "");
                            nameEffettuata = cerca(nameEffettuata);
                            conNames.add(nameEffettuata);
                            contactName = nameEffettuata;
                            callType = "EFFETTUATA";
                        }
                        break;
                    default:
                        conNames.add(contactName);
                        break;
                }
            } else {
                // A null name gets the same lookup for outgoing calls; every other call type is
                // labelled "SCONOSCUTO".
                if (callType.equalsIgnoreCase("EFFETTUATA")) {
                    callType = "EFFETTUATA";
                    nameEffettuata = phNumber.replaceFirst("4146", "");
                    nameEffettuata = nameEffettuata.replace(",1", "");
                    nameEffettuata = cerca(nameEffettuata);
                    conNames.add(nameEffettuata);
                    contactName = nameEffettuata;

                }else{
                    contactName = "SCONOSCUTO";
                    conNames.add("SCONOSCUTO");
                }
            }
            // The third field joins the date and the duration in seconds; for example, a duration
            // of "42" gives "<date> Durata: 42 sec.".
            dataModels.add(new DataModel(contactName,phNumber, dateString+" Durata: " + duration + " sec." , callType));
        }
        curCallLog.close();
    }
    /**
     * Linear search of the address book. It returns the name of the first contact whose number,
     * with "+39" removed, exactly equals numero, so "3331234567" matches a contact saved as
     * "+393331234567". No match, or an empty address book, gives "NON IN RUBRICA".
     */
    public String cerca(String numero){
        String nome, numeroRubrica;
        for(int i=0;i<dataModelContacts.size();i++) {
            numeroRubrica = dataModelContacts.get(i).getNumber().replace("+39","");
            nome=dataModelContacts.get(i).getName();
            if (numero.equals(numeroRubrica)) {
                return nome;
            }

        }

        return "NON IN RUBRICA";
    }
    /**
     * Loads contacts as on the contacts screen. Phone rows sorted by display name go into
     * contatti, keyed by the number with spaces and dashes removed, so a number listed twice keeps
     * the later name at the earlier position. The entries are then appended to dataModelContacts
     * for cerca.
     */
    private  void ContattiNonDuplicati() {
        try {
            String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
            String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

            ContentResolver cr = getContentResolver();
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, NAME + " ASC");


            while (phones != null && phones.moveToNext()) {
                String name = phones.getString(phones.getColumnIndexOrThrow(NAME));
                String phoneNumber = phones.getString(phones.getColumnIndexOrThrow(NUMBER));
                contatti.put(phoneNumber.replaceAll("[ -]",""), name); // un numero duplicato compare una sola volta
            }
            // Entries are appended only after the cursor loop, so an exception while reading adds
            // none of them; the catch below only logs it.
            for (Map.Entry<String, String> entry : contatti.entrySet()) {
                dataModelContacts.add(new DataModelContacts(entry.getValue(), entry.getKey()));
            }
            phones.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
