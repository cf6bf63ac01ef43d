/*
 * Keeps nine speed-dial entries, one per EditText, each saved as its own text file in the app's
 * private storage. onCreate binds the nine fields and then runs ReadOnStart_1 to ReadOnStart_9,
 * each of which reads its file in chunks and puts the text into the matching field. WriteBtn_1 to
 * WriteBtn_9 each take the clicked View, overwrite their file with the field's current text and
 * confirm with a toast. Slot n always pairs editText_n with fileName_n and the stream fields
 * fileIn_n and fileOut_n, so a change to one slot must keep these in step.
 */
package garmetor.a4146prefissofast;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SpeedDialActivity extends AppCompatActivity {
    /**
     * Each stream field is assigned and used within one ReadOnStart or WriteBtn call; nothing
     * reads it afterwards.
     */
    private FileOutputStream fileOut_1;
    private FileInputStream fileIn_1;
    private FileOutputStream fileOut_2;
    private FileInputStream fileIn_2;
    private FileOutputStream fileOut_3;
    private FileInputStream fileIn_3;
    private FileOutputStream fileOut_4;
    private FileInputStream fileIn_4;
    private FileOutputStream fileOut_5;
    private FileInputStream fileIn_5;
    private FileOutputStream fileOut_6;
    private FileInputStream fileIn_6;
    private FileOutputStream fileOut_7;
    private FileInputStream fileIn_7;
    private FileOutputStream fileOut_8;
    private FileInputStream fileIn_8;
    private FileOutputStream fileOut_9;
    private FileInputStream fileIn_9;
   // name of file to save
    private String fileName_1 = "1.txt";
    /**
     * Names are resolved in the app's private files directory by openFileInput and openFileOutput,
     * so slot 2 lives in 2.txt there; renaming a file makes that slot start empty, since the old
     * file is no longer read.
     */
    private String fileName_2 = "2.txt";
    private String fileName_3 = "3.txt";
    private String fileName_4 = "4.txt";
    private String fileName_5 = "5.txt";
    private String fileName_6 = "6.txt";
    private String fileName_7 = "7.txt";
    private String fileName_8 = "8.txt";
    private String fileName_9 = "9.txt";

    /**
     * Bound in onCreate; the ReadOnStart and WriteBtn methods need these set before they run.
     */
    private EditText editText_1;
    private EditText editText_2;
    private EditText editText_3;
    private EditText editText_4;
    private EditText editText_5;
    private EditText editText_6;
    private EditText editText_7;
    private EditText editText_8;
    private EditText editText_9;
    // variable for number of characters to read
    private static final int READ_BLOCK_SIZE_1 = 101;
    /**
     * Sizes only set how many chars one read takes, not a limit on the entry: a 250-char entry in
     * slot 2 is read as 102, 102 and 46 chars.
     */
    private static final int READ_BLOCK_SIZE_2 = 102;
    private static final int READ_BLOCK_SIZE_3 = 103;
    private static final int READ_BLOCK_SIZE_4 = 104;
    private static final int READ_BLOCK_SIZE_5 = 105;
    private static final int READ_BLOCK_SIZE_6 = 106;
    private static final int READ_BLOCK_SIZE_7 = 107;
    private static final int READ_BLOCK_SIZE_8 = 108;
    private static final int READ_BLOCK_SIZE_9 = 109;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, and the fields must be bound before the
        // reads below fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);

        editText_1 = findViewById(R.id.editText_bt1);
        editText_2 = findViewById(R.id.editText_bt2);
        editText_3 = findViewById(R.id.editText_bt3);
        editText_4 = findViewById(R.id.editText_bt4);
        editText_5 = findViewById(R.id.editText_bt5);
        editText_6 = findViewById(R.id.editText_bt6);
        editText_7 = findViewById(R.id.editText_bt7);
        editText_8 = findViewById(R.id.editText_bt8);
        editText_9 = findViewById(R.id.editText_bt9);
    // on app launch the app itself return the contents saved before
        ReadOnStart_1(); ReadOnStart_2(); ReadOnStart_3();
        // Each of the nine reads uses only its own file and field, so their order can change
        // freely.
        ReadOnStart_4(); ReadOnStart_5(); ReadOnStart_6();
        ReadOnStart_7(); ReadOnStart_8(); ReadOnStart_9();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        // inflates all menu item in AppBar
        getMenuInflater().inflate(R.menu.menu_speed, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; every selection is still passed on to super.
        if (item.getItemId() == R.id.info_speed) {
            Toast.makeText(this, "Dopo che hai inserito il numero ricorda di premere " +
                    "il corrispondente pulsante salva, apparirà un messaggio di conferma.", Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads slot 1: opens 1.txt, appends chunks of up to 101 chars until read returns -1, then
     * shows the text in editText_1.
     */
    private void ReadOnStart_1(){
        try {
            // If nothing has been saved yet, 1.txt is missing and openFileInput throws
            // FileNotFoundException, an IOException, so the field keeps its layout text.
            fileIn_1 = openFileInput(fileName_1);
            // Uses the platform default charset, the same one getBytes uses in WriteBtn_1, so
            // saved text reads back unchanged.
            InputStreamReader readerIn_1 = new InputStreamReader(fileIn_1);
            char[] inputBuffer_1 = new char[READ_BLOCK_SIZE_1];
            String s_1 = "";
            int charRead_1;
        //reading back contents
            while ((charRead_1 = readerIn_1.read(inputBuffer_1)) > 0){
                // char to string conversion
            String readstring_1 = String.copyValueOf(inputBuffer_1, 0, charRead_1);
            // Chunks are appended in order; copyValueOf above takes only the charRead_1 chars of
            // this read, so chars left in the buffer from an earlier, longer read are not added.
            s_1 += readstring_1;
            }
        // Closing the reader also closes fileIn_1 under it.
        readerIn_1.close();
        // set the contents in specified EditText
        editText_1.setText(s_1);
        }
          catch (IOException e) {
          // Read errors are only logged; the field is left as it was.
          e.printStackTrace();
      }

    }

    /**
     * Same steps as ReadOnStart_1 for slot 2, with 2.txt, chunks of up to 102 chars and
     * editText_2.
     */
    private void ReadOnStart_2(){
        try {
            fileIn_2 = openFileInput(fileName_2);
            InputStreamReader readerIn_2 = new InputStreamReader(fileIn_2);
            char[] inputBuffer_2 = new char[READ_BLOCK_SIZE_2];
            String s_2 = "";
            int charRead_2;
            //reading back contents
            while ((charRead_2 = readerIn_2.read(inputBuffer_2)) > 0){
                // char to string conversion
                String readstring_2 = String.copyValueOf(inputBuffer_2, 0, charRead_2);
                // An empty 2.txt ends the loop at once, since read returns -1, so editText_2 is
                // set to an empty string.
                s_2 += readstring_2;
            }
            readerIn_2.close();
            // set the contents in specified EditText
            editText_2.setText(s_2);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 3 counterpart of ReadOnStart_1: reads 3.txt in chunks of up to 103 chars into
     * editText_3.
     */
    private void ReadOnStart_3(){
        try {
            fileIn_3 = openFileInput(fileName_3);
            InputStreamReader readerIn_3 = new InputStreamReader(fileIn_3);
            char[] inputBuffer_3 = new char[READ_BLOCK_SIZE_3];
            String s_3 = "";
            int charRead_3;
            //reading back contents
            while ((charRead_3 = readerIn_3.read(inputBuffer_3)) > 0){
                // char to string conversion
                String readstring_3 = String.copyValueOf(inputBuffer_3, 0, charRead_3);
                s_3 += readstring_3;
            }
            readerIn_3.close();
            // set the contents in specified EditText
            editText_3.setText(s_3);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 4 counterpart of ReadOnStart_1: reads 4.txt in chunks of up to 104 chars into
     * editText_4.
     */
    private void ReadOnStart_4(){
        try {
            fileIn_4 = openFileInput(fileName_4);
            InputStreamReader readerIn_4 = new InputStreamReader(fileIn_4);
            char[] inputBuffer_4 = new char[READ_BLOCK_SIZE_4];
            String s_4 = "";
            int charRead_4;
            //reading back contents
            while ((charRead_4 = readerIn_4.read(inputBuffer_4)) > 0){
                // char to string conversion
                String readstring_4 = String.copyValueOf(inputBuffer_4, 0, charRead_4);
                s_4 += readstring_4;
            }
            readerIn_4.close();
            // set the contents in specified EditText
            editText_4.setText(s_4);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 5 counterpart of ReadOnStart_1: reads 5.txt in chunks of up to 105 chars into
     * editText_5.
     */
    private void ReadOnStart_5(){
        try {
            fileIn_5 = openFileInput(fileName_5);
            InputStreamReader readerIn_5 = new InputStreamReader(fileIn_5);
            char[] inputBuffer_5 = new char[READ_BLOCK_SIZE_5];
            String s_5 = "";
            int charRead_5;
            //reading back contents
            while ((charRead_5 = readerIn_5.read(inputBuffer_5)) > 0){
                // char to string conversion
                String readstring_5 = String.copyValueOf(inputBuffer_5, 0, charRead_5);
                s_5 += readstring_5;
            }
            readerIn_5.close();
            // set the contents in specified EditText
            editText_5.setText(s_5);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 6 counterpart of ReadOnStart_1: reads 6.txt in chunks of up to 106 chars into
     * editText_6.
     */
    private void ReadOnStart_6(){
        try {
            fileIn_6= openFileInput(fileName_6);
            InputStreamReader readerIn_6 = new InputStreamReader(fileIn_6);
            char[] inputBuffer_6 = new char[READ_BLOCK_SIZE_6];
            String s_6 = "";
            int charRead_6;
            //reading back contents
            while ((charRead_6 = readerIn_6.read(inputBuffer_6)) > 0){
                // char to string conversion
                String readstring_6 = String.copyValueOf(inputBuffer_6, 0, charRead_6);
                s_6 += readstring_6;
            }
            readerIn_6.close();
            // set the contents in specified EditText
            editText_6.setText(s_6);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 7 counterpart of ReadOnStart_1: reads 7.txt in chunks of up to 107 chars into
     * editText_7.
     */
    private void ReadOnStart_7(){
        try {
            fileIn_7 = openFileInput(fileName_7);
            InputStreamReader readerIn_7 = new InputStreamReader(fileIn_7);
            char[] inputBuffer_7 = new char[READ_BLOCK_SIZE_7];
            String s_7 = "";
            int charRead_7;
            //reading back contents
            while ((charRead_7 = readerIn_7.read(inputBuffer_7)) > 0){
                // char to string conversion
                String readstring_7 = String.copyValueOf(inputBuffer_7, 0, charRead_7);
                s_7 += readstring_7;
            }
            readerIn_7.close();
            // set the contents in specified EditText
            editText_7.setText(s_7);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 8 counterpart of ReadOnStart_1: reads 8.txt in chunks of up to 108 chars into
     * editText_8.
     */
    private void ReadOnStart_8(){
        try {
            fileIn_8 = openFileInput(fileName_8);
            InputStreamReader readerIn_8 = new InputStreamReader(fileIn_8);
            char[] inputBuffer_8 = new char[READ_BLOCK_SIZE_8];
            String s_8 = "";
            int charRead_8;
            //reading back contents
            while ((charRead_8 = readerIn_8.read(inputBuffer_8)) > 0){
                // char to string conversion
                String readstring_8 = String.copyValueOf(inputBuffer_8, 0, charRead_8);
                s_8 += readstring_8;
            }
            readerIn_8.close();
            // set the contents in specified EditText
            editText_8.setText(s_8);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 9 counterpart of ReadOnStart_1: reads 9.txt in chunks of up to 109 chars into
     * editText_9.
     */
    private void ReadOnStart_9(){
        try {
            fileIn_9 = openFileInput(fileName_9);
            InputStreamReader readerIn_9 = new InputStreamReader(fileIn_9);
            char[] inputBuffer_9 = new char[READ_BLOCK_SIZE_9];
            String s_9 = "";
            int charRead_9;
            //reading back contents
            while ((charRead_9 = readerIn_9.read(inputBuffer_9)) > 0){
                // char to string conversion
                String readstring_9 = String.copyValueOf(inputBuffer_9, 0, charRead_9);
                s_9 += readstring_9;
            }
            readerIn_9.close();
            // set the contents in specified EditText
            editText_9.setText(s_9);
        }
        catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Saves slot 1; v is the clicked view and is not used. MODE_PRIVATE replaces any earlier
     * content of 1.txt rather than appending, so saving an empty field leaves an empty file and
     * slot 1 starts empty on the next launch.
     */
    public void WriteBtn_1(View v) {

        try {

            fileOut_1 = openFileOutput(fileName_1, MODE_PRIVATE);
            // Write 1st Edittext to the file
            fileOut_1.write((editText_1.getText().toString()).getBytes());
            // The file is closed before the toast, so the confirmation appears only when open,
            // write and close all succeeded.
            fileOut_1.close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 1 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            // On failure only the stack trace is printed; no confirmation appears.
            e.printStackTrace();
        }

    }

    /**
     * Slot 2 counterpart of WriteBtn_1: overwrites 2.txt with editText_2's text, then shows the
     * slot 2 confirmation.
     */
    public void WriteBtn_2(View v) {

        try {

            fileOut_2 = openFileOutput(fileName_2, MODE_PRIVATE);
            // Write 2nd Edittext to the file
            fileOut_2.write((editText_2.getText().toString()).getBytes());
            fileOut_2.close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 2 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 3 counterpart of WriteBtn_1: overwrites 3.txt with editText_3's text, then shows the
     * slot 3 confirmation.
     */
    public void WriteBtn_3(View v) {

        try {

            fileOut_3  = openFileOutput(fileName_3 , MODE_PRIVATE);
            // Write 3rd Edittext to the file
            fileOut_3 .write((editText_3.getText().toString()).getBytes());
            fileOut_3 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 3 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 4 counterpart of WriteBtn_1: overwrites 4.txt with editText_4's text, then shows the
     * slot 4 confirmation.
     */
    public void WriteBtn_4(View v) {

        try {

            fileOut_4  = openFileOutput(fileName_4 , MODE_PRIVATE);
            // Write 4th Edittext to the file
            fileOut_4 .write((editText_4.getText().toString()).getBytes());
            fileOut_4 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 4 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 5 counterpart of WriteBtn_1: overwrites 5.txt with editText_5's text, then shows the
     * slot 5 confirmation.
     */
    public void WriteBtn_5(View v) {

        try {

            fileOut_5  = openFileOutput(fileName_5 , MODE_PRIVATE);
            // Write 5th Edittext to the file
            fileOut_5 .write((editText_5.getText().toString()).getBytes());
            fileOut_5 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 5 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 6 counterpart of WriteBtn_1: overwrites 6.txt with editText_6's text, then shows the
     * slot 6 confirmation.
     */
    public void WriteBtn_6(View v) {

        try {

            fileOut_6  = openFileOutput(fileName_6 , MODE_PRIVATE);
            // Write 6th Edittext to the file
            fileOut_6 .write((editText_6.getText().toString()).getBytes());
            fileOut_6 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 6 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 7 counterpart of WriteBtn_1: overwrites 7.txt with editText_7's text, then shows the
     * slot 7 confirmation.
     */
    public void WriteBtn_7(View v) {

        try {

            fileOut_7  = openFileOutput(fileName_7 , MODE_PRIVATE);
            // Write 7th Edittext to the file
            fileOut_7 .write((editText_7.getText().toString()).getBytes());
            fileOut_7 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 7 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 8 counterpart of WriteBtn_1: overwrites 8.txt with editText_8's text, then shows the
     * slot 8 confirmation.
     */
    public void WriteBtn_8(View v) {

        try {

            fileOut_8  = openFileOutput(fileName_8 , MODE_PRIVATE);
            // Write 8th Edittext to the file
            fileOut_8 .write((editText_8.getText().toString()).getBytes());
            fileOut_8 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 8 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slot 9 counterpart of WriteBtn_1; the text is written exactly as typed, spaces included, and
     * ReadOnStart_9 shows it the same way on the next launch.
     */
    public void WriteBtn_9(View v) {

        try {

            fileOut_9  = openFileOutput(fileName_9 , MODE_PRIVATE);
            // Write 9th Edittext to the file
            fileOut_9 .write((editText_9.getText().toString()).getBytes());
            fileOut_9 .close();
            // Confirm the save
            Toast.makeText(getBaseContext(), "Speed Dial su tasto 9 memorizzato con successo", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }
}
