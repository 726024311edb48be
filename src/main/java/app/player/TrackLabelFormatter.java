package app.player;

import android.content.res.Resources;
import android.text.TextUtils;

import com.cyvotix.esteghlal.R;

import java.util.Locale;

import l.h.a.b.f0;
import l.h.a.b.k1.p_2;
import l.h.a.b.m1.e0;
import l.h.a.b.m1.s_2;

/** Formats track information to be displayed to the user. */
public class TrackLabelFormatter implements p_2 {

    private static final int NO_VALUE = -1;
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;

    public final Resources resources;

    /** @param resources Resources used to obtain strings. */
    public TrackLabelFormatter(Resources resources) {
        if (resources == null) {
            throw null;
        }
        this.resources = resources;
    }

    @Override
    public String a(f0 format) {
        int trackType = s_2.g(format.i);
        if (trackType == -1) {
            if (s_2.h(format.f) != null) {
                trackType = TRACK_TYPE_VIDEO;
            } else if (s_2.b(format.f) != null) {
                trackType = TRACK_TYPE_AUDIO;
            } else if (format.n != NO_VALUE || format.o != NO_VALUE) {
                trackType = TRACK_TYPE_VIDEO;
            } else if (format.v != NO_VALUE || format.w != NO_VALUE) {
                trackType = TRACK_TYPE_AUDIO;
            }
        }

        String trackName;
        if (trackType == TRACK_TYPE_VIDEO) {
            int width = format.n;
            int height = format.o;
            String resolution = height == 720
                    ? "HD"
                    : height == 1080
                    ? "FullHD"
                    : String.valueOf(height) + " p";
            trackName = width == NO_VALUE || height == NO_VALUE
                    ? ""
                    : resolution;
            trackName =
                    joinNonEmpty(
                            trackName,
                            "");

        } else if (trackType == TRACK_TYPE_AUDIO) {
            trackName =
                    joinNonEmpty(
                            buildLanguageLabel(format),
                            buildChannelCount(format),
                            "");
        } else {
            trackName = buildLanguageLabel(format);
        }

        return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
    }

    public final String buildLanguageLabel(f0 format) {
        if (!TextUtils.isEmpty(format.b)) {
            return format.b;
        }
        String language = format.A;
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            return "";
        }
        Locale languageLocale =
                e0.a_5 >= 21
                        ? Locale.forLanguageTag(language)
                        : new Locale(language);
        return languageLocale.getDisplayLanguage();
    }

    private String buildChannelCount(f0 format) {
        int channelCount = format.v;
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
