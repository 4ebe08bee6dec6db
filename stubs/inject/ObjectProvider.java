// Stand-in for a renamed library internal (provides an object).
package inject;

public interface ObjectProvider {
}
