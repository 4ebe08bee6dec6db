// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer, not served):
// holds the opened document; drawing its pages is the native renderer's part, not rebuilt.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import pdf.DocumentHandle;

public class PDFView extends RelativeLayout {
    private DocumentHandle document;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the document in place of the one shown before. */
    public void setDocument(DocumentHandle document) {
        this.document = document;
        invalidate();
    }

    public DocumentHandle getDocument() {
        return document;
    }
}
