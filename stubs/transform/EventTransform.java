// Stand-in for the Fabric SDK's event-to-bytes transform (renamed); SessionEventWriter writes the
// JSON itself.
package transform;

public class EventTransform {
}
