// Stand-in for a renamed Firebase Database internal (starts and stops server listens).
package database;

import view.QueryDescriptor;

public interface ListenProvider {
    void stopListening(QueryDescriptor query);
}
