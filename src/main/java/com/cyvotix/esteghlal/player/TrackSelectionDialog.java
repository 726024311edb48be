package com.cyvotix.esteghlal.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyvotix.esteghlal.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import app.player.TrackLabelFormatter;

/** Quality picker over the video renderer of a DefaultTrackSelector; tracks are named by TrackLabelFormatter. */
public class TrackSelectionDialog extends DialogFragment {
    private DefaultTrackSelector trackSelector;
    private int rendererIndex;
    private DialogInterface.OnDismissListener onDismissListener;

    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        return videoRendererIndex(trackSelector) != -1;
    }

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.rendererIndex = videoRendererIndex(trackSelector);
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    private static int videoRendererIndex(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO && info.getTrackGroups(i).length > 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, it has lost its track selector and listener, so it closes unshown.
        if (trackSelector == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TrackSelectionDialogBuilder(requireContext(), getString(R.string.exo_track_selection_title_video), trackSelector, rendererIndex)
                .setTrackNameProvider(new TrackLabelFormatter(getResources())).build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissListener.onDismiss(dialog);
    }
}
