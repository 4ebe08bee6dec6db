// Stand-in for a renamed library internal (a component factory).
package factory;

public interface ComponentFactory {
}
