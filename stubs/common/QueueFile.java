// Stand-in for the file-backed queue the Fabric SDK uses (renamed): each entry is a 4-byte length
// followed by its bytes, appended to one file.
package common;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class QueueFile implements Closeable {
    private final RandomAccessFile raf;

    public QueueFile(File file) throws IOException {
        this.raf = new RandomAccessFile(file, "rw");
    }

    public synchronized boolean isEmpty() throws IOException {
        return raf.length() == 0;
    }

    /** The bytes the entries take, their length fields included. */
    public synchronized int usedBytes() throws IOException {
        return (int) raf.length();
    }

    public synchronized void add(byte[] data) throws IOException {
        raf.seek(raf.length());
        raf.writeInt(data.length);
        raf.write(data);
    }

    @Override
    public synchronized void close() throws IOException {
        raf.close();
    }
}
