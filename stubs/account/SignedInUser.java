// Stand-in for a renamed Firebase Auth internal (the signed-in user; Firebase Auth is not served).
package account;

public class SignedInUser {
}
