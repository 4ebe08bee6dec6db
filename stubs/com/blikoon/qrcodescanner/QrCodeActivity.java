// Stand-in for com.blikoon:QRCodeScanner's QrCodeActivity (not served; a camera device): only the
// scan handler app.wrapper.MultiAdapter restarts.
package com.blikoon.qrcodescanner;

import androidx.appcompat.app.AppCompatActivity;

import scanner.ScanHandler;

public class QrCodeActivity extends AppCompatActivity {
    public ScanHandler a;
}
