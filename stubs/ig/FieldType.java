// Stand-in for a renamed Joda-Time DateTimeFieldType: names a date-time field.
package ig;

public class FieldType {
    public final String name;

    public FieldType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
