// Stand-in for a renamed Firebase Database internal that ChatFragment tests before it writes
// presence: the running database, set once FirebaseDatabase.getInstance() has made it.
package ka;

public final class m_2 {
    public static Object a;
}
