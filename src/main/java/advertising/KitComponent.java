package advertising;

import java.io.File;

import fabric.KitContext;

/**
 * A Fabric kit: its context once {@link FabricLogger#initialize} has started it, and its data path.
 */
public abstract class KitComponent {
    public KitContext context;

    /** The kit's folder under the context's files, named after the kit. */
    public String getPath() {
        return ".Fabric" + File.separator + getClass().getName();
    }
}
