// Stand-in for a renamed library internal (marks futures whose failure can be read without blocking).
package futures;

public interface FutureMarker {
}
