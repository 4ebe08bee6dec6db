// Stand-in for the QR scanner library's dialog button listener (renamed): hands the press on.
package dialog;

import android.content.DialogInterface;

public final class ResultClickListener implements DialogInterface.OnClickListener {
    public final DialogResultCallback callback;

    public ResultClickListener(DialogResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(which);
    }
}
