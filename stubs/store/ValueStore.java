// Stand-in for a renamed library internal (a value store that DispatchAdapter kind 16 holds).
package store;

public class ValueStore {
}
