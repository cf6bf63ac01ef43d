package garmetor.a4146prefissofast;

/**
 * One phonebook entry: a name and one of its numbers.
 */
@SuppressWarnings("unused")
public class DataModelContacts {

    private final String name;
    private final String number;

    public DataModelContacts(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
