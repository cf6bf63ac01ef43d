package garmetor.a4146prefissofast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends BaseActivity{
    /**
     * Starts active, matching the 4146 toggle, which is expected to be checked in the layout;
     * prefix and suffix are always set or cleared together.
     */
    private String prefix = "4146";
    /**
     * Appended after the dialled number.
     */
    private String suffix = ",1";
    private String finalNumber = "";
    private String number = "";
    private String anonim = "";
    private String prefixtrova = "";
    private static final int MY_PERMISSIONS_REQUEST = 1;
    private Button btnSpeedDial;
    private TextInputEditText tv_number;
    private FileInputStream fileIn_1;
    private FileInputStream fileIn_2;
    private FileInputStream fileIn_3;
    private FileInputStream fileIn_4;
    private FileInputStream fileIn_5;
    private FileInputStream fileIn_6;
    private FileInputStream fileIn_7;
    private FileInputStream fileIn_8;
    private FileInputStream fileIn_9;

    private String fileName_1 = "1.txt";
    private String fileName_2 = "2.txt";
    private String fileName_3 = "3.txt";
    private String fileName_4 = "4.txt";
    private String fileName_5 = "5.txt";
    private String fileName_6 = "6.txt";
    private String fileName_7 = "7.txt";
    private String fileName_8 = "8.txt";
    private String fileName_9 = "9.txt";

    /**
     * Buffer size in chars for each read; any positive value reads the whole file, it only sets
     * the chunk size.
     */
    private static final int READ_BLOCK_SIZE_1 = 101;
    private static final int READ_BLOCK_SIZE_2 = 102;
    private static final int READ_BLOCK_SIZE_3 = 103;
    private static final int READ_BLOCK_SIZE_4 = 104;
    private static final int READ_BLOCK_SIZE_5 = 105;
    private static final int READ_BLOCK_SIZE_6 = 106;
    private static final int READ_BLOCK_SIZE_7 = 107;
    private static final int READ_BLOCK_SIZE_8 = 108;
    private static final int READ_BLOCK_SIZE_9 = 109;
    private AdView adView;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent status must be refreshed before a form can be loaded; loadForm runs only from
        // the success callback.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        // Set tag for under age of consent. Here false means users are not under age of consent.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // A form may be unavailable, for example where no consent is needed; then
                        // nothing is loaded.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }

                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                        // Handle the error.
                    }
                });

        //Popolare pubblicità
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        //Caricare banner pubblicitario
        // Load an ad into the AdMob banner view.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // CALL_PHONE is needed for ACTION_CALL. Both branches issue the same request; a rationale
        // is not shown separately.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST);

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST);
            }

        }

        //TextView
        tv_number = findViewById(R.id.tv_number);

        //ToggleButton per il prefisso 4146
        ToggleButton t4146 = findViewById(R.id.tb_4146);
        // Prefix and suffix are switched as a pair so the ",1" suffix never appears without 4146.
        t4146.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if(isChecked){
                prefix = "4146";
                suffix = ",1";
                Toast.makeText(getApplicationContext(), "Prefisso " + prefix + " ATTIVO", Toast.LENGTH_SHORT).show();
            } else {
                prefix = "";
                suffix = "";
                Toast.makeText(getApplicationContext(), "Prefisso 4146 DISATTIVATO", Toast.LENGTH_SHORT).show();
            }
        });

        //ToggleButton per il comando anonimo
        ToggleButton t31 = findViewById(R.id.tb_31);
        t31.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                // Set only when empty and cleared only when it holds exactly "#31#", so repeated
                // toggle events do not stack the code.
                if (anonim.isEmpty()) {
                    anonim = "#31#";
                }
                Toast.makeText(getApplicationContext(), "Chiamata anonima ATTIVA", Toast.LENGTH_SHORT).show();
            } else{
                if(anonim.equals("#31#")){
                    anonim = "";
                }
                Toast.makeText(getApplicationContext(), "Chiamata anonima DISATTIVATA", Toast.LENGTH_SHORT).show();
            }
        });

        //ToggleButton per il comando identificativo operatore
        ToggleButton t456 = findViewById(R.id.tb_456);
        t456.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                // Same set-if-empty and clear-only-exact-value rule as the anonymity toggle.
                if (prefixtrova.isEmpty()) {
                    prefixtrova = "456";
                }
                Toast.makeText(getApplicationContext(), "Identifica operatore ATTIVO", Toast.LENGTH_SHORT).show();
            } else {
                if(prefixtrova.equals("456")) {
                    prefixtrova = "";
                }
                Toast.makeText(getApplicationContext(), "Identifica operatore DISATTIVATO", Toast.LENGTH_SHORT).show();
            }
        });

        //Button per il numero 0
        Button b0 = findViewById(R.id.b_0);
        b0.setOnClickListener(view -> {
            number += "0";
            tv_number.setText(number);
        });

        //Button per inserire il + con il comando long click
        b0.setOnLongClickListener(view -> {
            number += "+";
            tv_number.setText(number);
            return true;
        });


        //Button per il numero 1
        Button b1 = findViewById(R.id.b_1);
        b1.setOnClickListener(view -> {
            number += "1";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view)
            {
                ReadOnStart_1();
                return true;
            }
        });

        //Button per il numero 2
        Button b2 = findViewById(R.id.b_2);
        b2.setOnClickListener(view -> {
            number += "2";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b2.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_2();
                return true;
            }
        });


        //Button per il numero 3
        Button b3 = findViewById(R.id.b_3);
        b3.setOnClickListener(view -> {
            number += "3";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b3.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_3();
                return true;
            }
        });

        //Button per il numero 4
        Button b4 = findViewById(R.id.b_4);
        b4.setOnClickListener(view -> {
            number += "4";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b4.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_4();
                return true;
            }
        });

        //Button per il numero 5
        Button b5 = findViewById(R.id.b_5);
        b5.setOnClickListener(view -> {
            number += "5";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b5.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_5();
                return true;
            }
        });

        //Button per il numero 6
        Button b6 = findViewById(R.id.b_6);
        b6.setOnClickListener(view -> {
            number += "6";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b6.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_6();
                return true;
            }
        });

        //Button per il numero 7
        Button b7 = findViewById(R.id.b_7);
        b7.setOnClickListener(view -> {
            number += "7";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b7.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_7();
                return true;
            }
        });

        //Button per il numero 8
        Button b8 = findViewById(R.id.b_8);
        b8.setOnClickListener(view -> {
            number += "8";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b8.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_8();
                return true;
            }
        });

        //Button per il numero 9
        Button b9 = findViewById(R.id.b_9);
        b9.setOnClickListener(view -> {
            number += "9";
            tv_number.setText(number);
        });

        //Button per chiamare il numero preferito con il comando long click
        b9.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                ReadOnStart_9();
                return true;
            }
        });

        //Button per il numero *
        Button bstar = findViewById(R.id.b_star);
        bstar.setOnClickListener(view -> {
            number += "*";
            tv_number.setText(number);
        });

        //Button per il numero #
        Button bsharp = findViewById(R.id.b_sharp);
        bsharp.setOnClickListener(view -> {
            number += "#";
            tv_number.setText(number);
        });

        //Button per il comando cancella
        Button bcancel = findViewById(R.id.b_clear);
        bcancel.setOnClickListener(view -> {
            // `number` starts as "" and is only appended to or reassigned to strings, so it is
            // never null here; the length check alone prevents substring(0, -1) on an empty
            // string.
            if (number != null && number.length() > 0) {
                // Removes only the last character, e.g. "3331" becomes "333".
                number = number.substring(0, number.length() - 1);
            } else {
                number = "";
            }
            tv_number.setText(number);
        });

        //Button per cancella con longclick
        bcancel.setOnLongClickListener(view -> {
            // Long press on clear empties the whole field at once.
            number = "";
            tv_number.setText(number);
            return true;
        });

        //Button per il comando di chiama
        Button bcall = findViewById(R.id.b_call);
        bcall.setOnClickListener(view -> {

            // ACTION_CALL dials directly without opening the dialer, so the CALL_PHONE permission
            // must be held.
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Parts are joined in a fixed order: anonymity code, 4146 prefix, operator code, typed
            // text, then suffix. With every toggle on and 3331234567 typed this gives
            // "#31#41464563331234567,1"; with every toggle off it is just the typed text.
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            // The second argument of Uri.encode lists characters to leave unencoded, so only U, T,
            // F, '-' and '8' escape encoding here; '#' becomes %23 and ',' becomes %2C before
            // parsing.
            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            // Blocks the call when nothing real would be dialled. "4146,1" is the result with only
            // the 4146 toggle on and an empty field; "" is the result with every toggle off. If
            // #31# or 456 is also on, an empty field still gives a longer string and the call goes
            // ahead.
            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Digita il numero", Toast.LENGTH_SHORT).show();
            }
            else {
                startActivity(intent);
            }
        });

        //Button per SpeedDial
        btnSpeedDial = findViewById(R.id.buttonSpeedDial);
        btnSpeedDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen where slot numbers are stored in the files read by
                // ReadOnStart_1 to ReadOnStart_9.
                Intent intent = new Intent(MainActivity.this, SpeedDialActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads the consent form and shows it only while consent is still REQUIRED; otherwise the
     * loaded form is just kept in consentForm.
     */
    private void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The parameter shadows the field, so the explicit MainActivity.this is
                        // needed to store it.
                        MainActivity.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Loads a fresh form after dismissal, since a shown
                                            // form cannot be reused; the status check above stops
                                            // it being shown again once consent is obtained.
                                            loadForm();
                                        }
                                    }
                            );
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // An empty result array means the request was interrupted, which is treated the
                // same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED ) {
                        Toast.makeText(this, "PERMESSO CHIAMATA OTTENUTO", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    // Without the call permission the app's main screen is closed.
                    finish();
                }
                return;
            }
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_1()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_1 = this.openFileInput(fileName_1);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_1);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_1];

            String content = "";

            int charRead = 0;

            // read returns -1 at end of stream, so the loop stops there; a file of any length is
            // collected 101 chars at a time, and an empty file leaves content as "".
            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            // The field `number` takes the loaded number too, so the next keypad press goes on
            // from it.
            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number comes from the field just filled with the file content, so the same
            // composition as the call button applies. Field state such as the toggles is read at
            // long-press time, not when the number was stored.
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            // Same guard as the call button, but here an empty or bare-prefix result means the
            // speed-dial slot holds no number.
            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                // Checked again at call time because the permission can be revoked after onCreate;
                // without it ACTION_CALL would throw a SecurityException.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    // Without the permission the activity closes instead of only skipping the
                    // call.
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            // Also reached when the slot file was never written, since openFileInput raises
            // FileNotFoundException, a subclass of IOException.
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_2()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_2 = this.openFileInput(fileName_2);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_2);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_2];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_3()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_3 = this.openFileInput(fileName_3);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_3);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_3];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_4()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_4 = this.openFileInput(fileName_4);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_4);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_4];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_5()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_5 = this.openFileInput(fileName_5);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_5);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_5];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_6()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_6 = this.openFileInput(fileName_6);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_6);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_6];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_7()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_7 = this.openFileInput(fileName_7);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_7);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_7];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_8()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_8 = this.openFileInput(fileName_8);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_8);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_8];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    //Metodo per il passaggio dell'informazione tra le due activity preferiti
    private void ReadOnStart_9()
    {
        try
        {
            //Stream per leggere dal file
            fileIn_9 = this.openFileInput(fileName_9);

            //Oggetto InputStreamReader
            InputStreamReader inputStreamReader = new InputStreamReader(fileIn_9);

            //Raccoglie le caratteri
            char[] charReader = new char[READ_BLOCK_SIZE_9];

            String content = "";

            int charRead = 0;

            while ((charRead = inputStreamReader.read(charReader))>0){
                content += String.copyValueOf(charReader, 0, charRead);
            }

            inputStreamReader.close();

            number = content;
            tv_number.setText(content);

            Intent intent = new Intent(Intent.ACTION_CALL);
            finalNumber = anonim + prefix + prefixtrova + tv_number.getText() + suffix; // combines prefixes, number and suffix into one string

            intent.setData(Uri.parse("tel:" + Uri.encode(finalNumber, "UTF-8")));

            if (finalNumber == null || finalNumber.isEmpty() || finalNumber.equals("4146") || finalNumber.equals("4146,1")) {
                Toast.makeText(this, "Vai in speed dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            }
            //Check se ci sono i permessi per fare la chiamata
            else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permesso negato: chiude l'activity
                    Toast.makeText(this, "NIENTE PERMESSO CHIAMATA", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                startActivity(intent);
            }

        }catch(IOException iOException){
            Toast.makeText(this, "Al momento nessun numero presente, vai in speed " +
                    "dial e inserisci un numero", Toast.LENGTH_SHORT).show();
            iOException.printStackTrace();
        }
    }

    @Override
    int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_home;
    }

}
