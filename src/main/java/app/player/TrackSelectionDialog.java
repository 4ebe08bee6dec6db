package app.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

/**
 * The quality picker: lists the video tracks of the playing stream and applies the chosen one to
 * the track selector. Tells its dismiss listener when it closes.
 */
public final class TrackSelectionDialog extends DialogFragment {
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    public static TrackSelectionDialog create(DefaultTrackSelector trackSelector,
                                              DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        int videoRenderer = -1;
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO && info.getTrackGroups(i).length > 0) {
                videoRenderer = i;
                break;
            }
        }
        if (videoRenderer < 0) {
            // No stream is playing yet, or it has no video tracks to choose from.
            return new android.app.AlertDialog.Builder(requireContext()).setTitle("Quality")
                    .setMessage("No video tracks").setPositiveButton(android.R.string.ok, null).create();
        }
        return new TrackSelectionDialogBuilder(requireContext(), "Quality", trackSelector, videoRenderer)
                .setAllowAdaptiveSelections(true).build();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
