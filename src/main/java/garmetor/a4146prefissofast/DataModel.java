package garmetor.a4146prefissofast;

/**
 * One call-log row: the name, the number (kept as the type), the date and duration text (kept as
 * the version number), and the kind of call, RICEVUTA, EFFETTUATA or PERSA (kept as the feature).
 */
@SuppressWarnings("unused")
public class DataModel {

    private final String name;
    private final String type;
    private final String version_number;
    private final String feature;

    public DataModel(String name, String type, String version_number, String feature) {
        this.name = name;
        this.type = type;
        this.version_number = version_number;
        this.feature = feature;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVersion_number() {
        return version_number;
    }

    public String getFeature() {
        return feature;
    }
}
