// Stand-in for a renamed library state object that AdvertisingInfoProvider(int) keeps; it holds
// nothing yet.
package pe;

public final class State {
}
