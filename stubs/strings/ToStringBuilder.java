// Stand-in for a renamed library internal (Guava's MoreObjects.ToStringHelper).
package strings;

import values.ValueHolder;

/** Builds "Name{value, value}" from a chain of ValueHolders starting after the head. */
public class ToStringBuilder {
    public final String className;
    public final ValueHolder head = new ValueHolder(null);
    public Object tail = head;

    public ToStringBuilder(String className, int flags) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(className).append('{');
        String separator = "";
        for (ValueHolder holder = head.next; holder != null; holder = holder.next) {
            text.append(separator).append(holder.value);
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
