package garmetor.a4146prefissofast;

/**
 * One call-log row: the name, the number, the date and duration text, and the kind of call,
 * RICEVUTA, EFFETTUATA or PERSA.
 */
@SuppressWarnings("unused")
public class DataModel {

    private final String name;
    private final String number;
    private final String dateAndDuration;
    private final String callType;

    public DataModel(String name, String number, String dateAndDuration, String callType) {
        this.name = name;
        this.number = number;
        this.dateAndDuration = dateAndDuration;
        this.callType = callType;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getDateAndDuration() {
        return dateAndDuration;
    }

    public String getCallType() {
        return callType;
    }
}
