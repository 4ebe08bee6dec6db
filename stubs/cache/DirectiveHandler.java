// Stand-in for an AndroidAsync internal (the callback of the Cache-Control parser).
package cache;

public interface DirectiveHandler {
    void handle(String directive, String value);
}
