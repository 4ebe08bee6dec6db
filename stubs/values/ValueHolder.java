// Stand-in for a renamed library internal (one entry of a ToStringBuilder).
package values;

public class ValueHolder {
    public ValueHolder next;
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
