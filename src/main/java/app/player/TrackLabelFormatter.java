/*
 * Builds the label shown for a media track. getTrackName takes the track type from the MIME type,
 * falling back first on codecs and then on video or audio fields. It labels video by resolution,
 * audio by language and channel layout, and any other track by language alone. Parts are joined
 * through a string resource, and an empty result becomes the unknown-track string.
 */
package app.player;

import android.content.res.Resources;
import android.text.TextUtils;

import com.cyvotix.esteghlal.R;

import java.util.Locale;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

/** Formats track information to be displayed to the user. */
public class TrackLabelFormatter implements TrackNameProvider {

    /**
     * Matches ExoPlayer's marker for an unset field; the two type constants match what
     * getTrackType returns for audio and video.
     */
    private static final int NO_VALUE = -1;
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;

    public final Resources resources;

    /** @param resources Resources used to obtain strings. */
    public TrackLabelFormatter(Resources resources) {
        // Throwing null raises a NullPointerException, so a formatter never holds null resources.
        if (resources == null) {
            throw null;
        }
        this.resources = resources;
    }

    @Override
    public String getTrackName(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        // A value of -1 means the MIME type gave no known type; a format with no MIME type or
        // codecs but a height of 720 still ends up as video.
        if (trackType == -1) {
            if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
                trackType = TRACK_TYPE_VIDEO;
            } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                trackType = TRACK_TYPE_AUDIO;
            } else if (format.width != NO_VALUE || format.height != NO_VALUE) {
                trackType = TRACK_TYPE_VIDEO;
            } else if (format.channelCount != NO_VALUE || format.sampleRate != NO_VALUE) {
                trackType = TRACK_TYPE_AUDIO;
            }
        }

        String trackName;
        if (trackType == TRACK_TYPE_VIDEO) {
            int width = format.width;
            int height = format.height;
            // Height 720 gives "HD", 1080 gives "FullHD" and 480 gives "480 p"; the width only
            // blanks the label when either dimension is unset.
            String resolution = height == 720
                    ? "HD"
                    : height == 1080
                    ? "FullHD"
                    : String.valueOf(height) + " p";
            trackName = width == NO_VALUE || height == NO_VALUE
                    ? ""
                    : resolution;
            // With an empty second item, joinNonEmpty returns trackName unchanged.
            trackName =
                    joinNonEmpty(
                            trackName,
                            "");

        } else if (trackType == TRACK_TYPE_AUDIO) {
            // Language "en" with 2 channels yields the display name of "en" and the stereo string,
            // combined by the exo_item_list resource.
            trackName =
                    joinNonEmpty(
                            buildLanguageLabel(format),
                            buildChannelCount(format),
                            "");
        } else {
            trackName = buildLanguageLabel(format);
        }

        // An empty label, such as video of unknown size, falls back to the unknown-track string.
        return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
    }

    public final String buildLanguageLabel(Format format) {
        if (!TextUtils.isEmpty(format.label)) {
            return format.label;
        }
        String language = format.language;
        // "und" is the undetermined-language code, so it is treated the same as having no
        // language.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            return "";
        }
        // From API 21 a full tag such as "pt-BR" is parsed, while older releases take the value as
        // a bare language code; the name is given in the default locale.
        Locale languageLocale =
                Util.SDK_INT >= 21
                        ? Locale.forLanguageTag(language)
                        : new Locale(language);
        return languageLocale.getDisplayLanguage();
    }

    private String buildChannelCount(Format format) {
        int channelCount = format.channelCount;
        // Counts below 1, including the unset value, yield no channel text.
        if (channelCount == NO_VALUE || channelCount < 1) {
            return "";
        }
        switch (channelCount) {
            case 1:
                return resources.getString(R.string.exo_track_mono);
            case 2:
                return resources.getString(R.string.exo_track_stereo);
            case 6:
            case 7:
                return resources.getString(R.string.exo_track_surround_5_point_1);
            case 8:
                return resources.getString(R.string.exo_track_surround_7_point_1);
            default:
                return resources.getString(R.string.exo_track_surround);
        }
    }

    /**
     * Folds left over the non-empty items, and every item must be non-null because length() is
     * called on each. For "A", "B", "" the result is exo_item_list formatted with "A" and "B".
     */
    public final String joinNonEmpty(String... items) {
        String itemList = "";
        for (String item : items) {
            if (item.length() > 0) {
                itemList =
                        TextUtils.isEmpty(itemList)
                                ? item
                                : resources.getString(R.string.exo_item_list, itemList, item);
            }
        }
        return itemList;
    }
}
