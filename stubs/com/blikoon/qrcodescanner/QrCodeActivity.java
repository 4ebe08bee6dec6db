// Stand-in for com.blikoon:QRCodeScanner's QrCodeActivity (not served; a camera device). There is no
// camera: the code's text is typed in, and "Scan" returns it as the scanner does, in the
// "com.blikoon.qrcodescanner.got_qr_scan_relult" extra. app.wrapper.MultiAdapter restarts `a`.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import scanner.ScanHandler;

public class QrCodeActivity extends Activity {
    public ScanHandler a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setHint("QR code text");
        Button scan = new Button(this);
        scan.setText("Scan");
        scan.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult",
                    code.getText().toString()));
            finish();
        });
        layout.addView(code);
        layout.addView(scan);
        setContentView(layout);
    }
}
