// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class ConditionalProperty {
    public final UserProperty userProperty;

    public ConditionalProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
    }
}
