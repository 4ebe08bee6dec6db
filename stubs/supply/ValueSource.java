// Stand-in for a renamed library internal (supplies a value).
package supply;

public interface ValueSource {
    Object get();
}
