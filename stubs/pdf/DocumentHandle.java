// Stand-in for a renamed library internal (Pdfium's opened document).
package pdf;

public class DocumentHandle {
    public final byte[] data;
    public final String password;

    public DocumentHandle(byte[] data, String password) {
        this.data = data;
        this.password = password;
    }
}
