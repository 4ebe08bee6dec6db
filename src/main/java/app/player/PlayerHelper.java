package app.player;

import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * The DRM session manager the player screens hand to their media sources. network.NetworkClient
 * sets it for each stream it fetches: a Widevine manager when the stream comes with a licence
 * server, else one that plays clear content only.
 */
public final class PlayerHelper {
    public static DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;

    private PlayerHelper() {
    }
}
