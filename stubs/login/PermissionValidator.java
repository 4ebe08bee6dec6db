// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Tells publish permissions from read permissions.
package login;

public final class PermissionValidator {
    public static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || "ads_management".equals(permission) || "create_event".equals(permission)
                || "rsvp_event".equals(permission));
    }
}
