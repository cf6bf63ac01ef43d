/*
 * Immutable pair of a label and a phone number, fixed in the constructor and read through getLabel
 * and getNumber.
 */
package garmetor.a4146prefissofast;

@SuppressWarnings("unused")
public class DataLabelNumbers {

    private final String etichetta;
    private final String number;

    public DataLabelNumbers(String etichetta, String number){
        this.etichetta = etichetta;
        this.number = number;
    }

    public String getLabel() {
        return etichetta;
    }

    public String getNumber(){
        return number;
    }

}
