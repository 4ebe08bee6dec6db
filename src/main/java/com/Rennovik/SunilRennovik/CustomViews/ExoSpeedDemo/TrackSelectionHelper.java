/*
 * Keeps a MappingTrackSelector, an adaptive TrackSelection, fields for one renderer's track
 * groups, override and check views, and two static helpers. The helpers derive a new override
 * track array by adding or removing one track index.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.Arrays;

public final class TrackSelectionHelper
        implements View.OnClickListener, DialogInterface.OnClickListener {

    private final MappingTrackSelector selector;
    private final TrackSelection adaptiveTrackSelectionFactory;

    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private int rendererIndex;
    private TrackGroupArray trackGroups;
    private boolean isDisabled;
    private DefaultTrackSelector.SelectionOverride override;

    // View references
    private CheckedTextView defaultView;
    private CheckedTextView enableRandomAdaptationView;
    private CheckedTextView[][] trackViews;

    // Per TrackGroup state
    private boolean[] trackGroupsAdaptive;

    /**
     * @param selector The track selector.
     */
    public TrackSelectionHelper(
            MappingTrackSelector selector, TrackSelection adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    // DialogInterface.OnClickListener

    @Override
    public void onClick(DialogInterface dialog, int which) {}

    // Internal methods.


    private static int[] getTracksAdding(DefaultTrackSelector.SelectionOverride override, int addedTrack) {
        int[] overrideTracks = override.tracks;
        // Copies the override's indices into an array one element longer and puts the new index
        // last, so [2, 5] plus 7 gives [2, 5, 7]. Duplicates are not checked.
        int[] tracks = Arrays.copyOf(overrideTracks, overrideTracks.length + 1);

        tracks[tracks.length - 1] = addedTrack;
        return tracks;
    }

    private static int[] getTracksRemoving(DefaultTrackSelector.SelectionOverride override, int removedTrack) {
        // The result is one element shorter than the override, so removedTrack must appear in it
        // exactly once. The loop reads all override.length entries and skips the match, so [2, 5,
        // 7] minus 5 gives [2, 7]; an absent index makes the write past the end throw
        // ArrayIndexOutOfBoundsException.
        int[] tracks = new int[override.length - 1];
        int trackCount = 0;
        for (int i = 0; i < tracks.length + 1; i++) {
            int track = override.tracks[i];
            if (track != removedTrack) {
                tracks[trackCount++] = track;
            }
        }
        return tracks;
    }

    // Do nothing.
    @Override
    public void onClick(View view) {}

}
