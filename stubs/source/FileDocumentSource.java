// Stand-in for android-pdf-viewer's FileSource (renamed; the library is not served): a document
// read from a file.
package source;

import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import lazyload.LazySource;
import pdf.DocumentHandle;

public class FileDocumentSource implements LazySource {
    private final File file;

    public FileDocumentSource(File file) {
        this.file = file;
    }

    @Override
    public DocumentHandle decodeDocument(PdfiumCore core, String password) throws IOException {
        return core.newDocument(Files.readAllBytes(file.toPath()), password);
    }
}
