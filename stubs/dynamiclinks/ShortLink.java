// Stand-in for Firebase Dynamic Links' ShortDynamicLink: the result type of a short-link request.
package dynamiclinks;

public interface ShortLink {
}
