/*
 * Holds a phone number and a phone type value that getInfo turns from a numeric code into an
 * Italian label.
 */
package garmetor.a4146prefissofast;

@SuppressWarnings("unused")
public class DataModelInfoContacts {

    private final String number;
    /**
     * Not final because getInfo overwrites it with the label.
     */
    private String info;


    public DataModelInfoContacts(String info, String number){
        this.number = number;
        this.info = info;
    }

    public String getNumber(){return number;}

    /**
     * After the first call info holds the label, which matches no case, so later calls return it
     * unchanged; codes not listed, such as "5", are returned as stored.
     */
    public String getInfo(){
        // maps the numeric phone type code to its label and keeps it
        switch (info) {
            case "0":
                info = "personalizzato";
                break;
            case "1":
                info= "casa";
                break;
            case "2":
                info= "cellulare";
                break;
            case "3":
                info= "ufficio";
                break;
            case "4":
                info="cercapersone";
                break;
            case "7":
                info="altro";
                break;
            case "12":
                info="principale";
                break;
        }
      return info;
    }
}
