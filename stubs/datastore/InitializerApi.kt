// Stand-in for DataStore's InitializerApi (internal to datastore-core): applies one update to the
// stored data, atomically, and answers the new data.
package datastore

interface InitializerApi {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
