// Stand-in for a renamed Play Billing internal: a request to the billing service (a type only).
package remote;

public class ServiceRequest {
}
