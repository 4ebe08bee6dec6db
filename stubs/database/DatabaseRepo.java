// Stand-in for a renamed Firebase Database internal (the repo: its logger and connection).
package database;

import connection.ServerConnection;
import logging.Logger;

public class DatabaseRepo {
    public final Logger operationLogger = new Logger("RepoOperation");
    public final ServerConnection connection;

    public DatabaseRepo(ServerConnection connection) {
        this.connection = connection;
    }
}
