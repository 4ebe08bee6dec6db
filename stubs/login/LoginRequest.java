// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// What a login asks for; handed to the login screen in the start intent.
package login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LoginRequest implements Parcelable {
    public final Set<String> permissions;
    public final String applicationId;
    public final String authId;
    public final TargetApp targetApp;
    public final String nonce;
    public final String codeVerifier;
    public final String codeChallenge;
    public final CodeChallengeMethod codeChallengeMethod;
    public LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    public DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    public boolean rerequest;
    public String messengerPageId;
    public boolean resetMessengerState;
    public boolean familyLogin;
    public boolean shouldSkipAccountDeduplication;

    public LoginRequest(Set<String> permissions, String applicationId, String authId, TargetApp targetApp, String nonce,
                        String codeVerifier, String codeChallenge, CodeChallengeMethod codeChallengeMethod) {
        this.permissions = permissions == null ? new HashSet<String>() : permissions;
        this.applicationId = applicationId;
        this.authId = authId;
        this.targetApp = targetApp;
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(new ArrayList<>(permissions));
        out.writeString(applicationId);
        out.writeString(authId);
        out.writeString(targetApp == null ? null : targetApp.name());
        out.writeString(nonce);
        out.writeString(codeVerifier);
        out.writeString(codeChallenge);
        out.writeString(codeChallengeMethod == null ? null : codeChallengeMethod.name());
        out.writeString(loginBehavior.name());
        out.writeString(defaultAudience.name());
        out.writeInt(rerequest ? 1 : 0);
        out.writeString(messengerPageId);
        out.writeInt(resetMessengerState ? 1 : 0);
        out.writeInt(familyLogin ? 1 : 0);
        out.writeInt(shouldSkipAccountDeduplication ? 1 : 0);
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            List<String> permissions = new ArrayList<>();
            in.readStringList(permissions);
            String applicationId = in.readString();
            String authId = in.readString();
            String targetApp = in.readString();
            String nonce = in.readString();
            String codeVerifier = in.readString();
            String codeChallenge = in.readString();
            String method = in.readString();
            LoginRequest request = new LoginRequest(new HashSet<>(permissions), applicationId, authId,
                    targetApp == null ? null : TargetApp.valueOf(targetApp), nonce, codeVerifier, codeChallenge,
                    method == null ? null : CodeChallengeMethod.valueOf(method));
            request.loginBehavior = LoginBehavior.valueOf(in.readString());
            request.defaultAudience = DefaultAudience.valueOf(in.readString());
            request.rerequest = in.readInt() == 1;
            request.messengerPageId = in.readString();
            request.resetMessengerState = in.readInt() == 1;
            request.familyLogin = in.readInt() == 1;
            request.shouldSkipAccountDeduplication = in.readInt() == 1;
            return request;
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
