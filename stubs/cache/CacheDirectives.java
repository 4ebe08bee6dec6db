// Stand-in for an AndroidAsync internal (the parsed Cache-Control directives of a request).
package cache;

public class CacheDirectives {
    public boolean noCache;
    public int maxAgeSeconds = -1;
    public int maxStaleSeconds = -1;
    public int minFreshSeconds = -1;
}
