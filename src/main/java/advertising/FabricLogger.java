package advertising;

import logging.Logger;

/**
 * Fabric's entry point: the shared logger.
 */
public final class FabricLogger {
    private static final Logger LOGGER = new Logger("Fabric");

    public static Logger getLogger() {
        return LOGGER;
    }
}
