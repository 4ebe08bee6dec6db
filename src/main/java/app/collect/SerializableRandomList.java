/*
 * Abstract object list marked random-access and serializable, with serial version fixed at zero.
 */
package app.collect;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class SerializableRandomList extends AbstractList<Object> implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;
}
