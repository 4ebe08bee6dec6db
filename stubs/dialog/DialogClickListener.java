// Stand-in for the QR scanner library's dialog button listener (renamed): closes the dialog.
package dialog;

import android.content.DialogInterface;

import qrcode.scan.ScanDelegate;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ScanDelegate delegate;
    public final int kind;

    public DialogClickListener(ScanDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
