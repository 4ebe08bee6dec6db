package app.player;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * Gives a media source the player's DRM session manager. kind tells the source apart: 0 a DASH
 * source, 1 a progressive one; both use the same manager, and a missing one plays clear content
 * only.
 */
public final class DrmManagerProvider implements DrmSessionManagerProvider {
    public final DrmSessionManager drmSessionManager;
    public final int kind;

    public DrmManagerProvider(DrmSessionManager drmSessionManager, int kind) {
        this.drmSessionManager = drmSessionManager;
        this.kind = kind;
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return drmSessionManager != null ? drmSessionManager : DrmSessionManager.DRM_UNSUPPORTED;
    }
}
