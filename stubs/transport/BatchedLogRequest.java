// Stand-in for a renamed Firebase transport internal (a batch of log events to encode).
package transport;

public class BatchedLogRequest {
}
