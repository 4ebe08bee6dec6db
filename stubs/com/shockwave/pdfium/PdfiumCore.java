// Stand-in for PdfiumCore (com.github.barteksc:android-pdf-viewer's native renderer, not served):
// opens a document from bytes; rendering is a device part, not rebuilt.
package com.shockwave.pdfium;

import java.io.IOException;

import pdf.DocumentHandle;

public class PdfiumCore {
    public DocumentHandle newDocument(byte[] data, String password) throws IOException {
        if (data.length < 5 || !new String(data, 0, 5, "ISO-8859-1").equals("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return new DocumentHandle(data, password);
    }
}
