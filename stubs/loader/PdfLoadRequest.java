// Stand-in for android-pdf-viewer's PDFView.Configurator (renamed; the library is not served):
// opens the document from its source and hands it to the view.
package loader;

import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

import lazyload.LazySource;
import render.ThreadPostRunnable;

public class PdfLoadRequest {
    private final PDFView view;
    private final LazySource source;
    public boolean annotationRendering;
    public ThreadPostRunnable renderCallback;

    public PdfLoadRequest(PDFView view, LazySource source) {
        this.view = view;
        this.source = source;
    }

    /** Opens the document; a source that isn't a PDF leaves the view empty. */
    public void load() {
        try {
            view.setDocument(source.decodeDocument(new PdfiumCore(), null));
        } catch (IOException e) {
            Log.e("PDFView", "load pdf error", e);
        }
    }
}
