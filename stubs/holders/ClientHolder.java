// Stand-in for a renamed library internal (holds the object a task works on).
package holders;

public class ClientHolder {
    public Object value;

    public ClientHolder(Object value) {
        this.value = value;
    }
}
