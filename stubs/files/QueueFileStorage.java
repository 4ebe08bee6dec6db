// Stand-in for the Fabric SDK's queue-file event storage (renamed): the working queue file and the
// folder that rolled-over files go to.
package files;

import common.QueueFile;

import java.io.File;
import java.io.IOException;

public class QueueFileStorage {
    public final File workingFile;
    public final File targetDirectory;
    public QueueFile queueFile;

    public QueueFileStorage(File workingDirectory, String workingFileName, String targetDirectoryName) throws IOException {
        workingDirectory.mkdirs();
        this.workingFile = new File(workingDirectory, workingFileName);
        this.targetDirectory = new File(workingDirectory, targetDirectoryName);
        this.targetDirectory.mkdirs();
        this.queueFile = new QueueFile(workingFile);
    }
}
