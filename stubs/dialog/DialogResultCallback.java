// Stand-in for the QR scanner library's dialog callback (renamed): told which button was pressed.
package dialog;

public interface DialogResultCallback {
    void onResult(int which);
}
