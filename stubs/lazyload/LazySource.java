// Stand-in for a renamed library internal (the PDF viewer's document source).
package lazyload;

import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

import pdf.DocumentHandle;

public interface LazySource {
    DocumentHandle decodeDocument(PdfiumCore core, String password) throws IOException;
}
