// Stand-in for a renamed library internal (the QR scanner's decode handler).
package scanner;

public interface ScanHandler {
    void restart();
}
