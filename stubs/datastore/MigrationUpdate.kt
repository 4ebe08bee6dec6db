// Stand-in for DataStore's migration step (an internal lambda of DataMigrationInitializer, renamed):
// runs each migration that asks to, in order, and collects its clean-up for the caller.
package datastore

import androidx.datastore.core.DataMigration

import kotlin.coroutines.Continuation

class MigrationUpdate(
    private val migrations: List<*>,
    private val cleanUps: MutableList<suspend () -> Unit>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(data: Any?): Any? {
        var current = data
        for (migration in migrations as List<DataMigration<Any?>>) {
            if (migration.shouldMigrate(current)) {
                cleanUps.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }
}
