/*
 * Factory for ProfileSet records; create passes its four arguments through unchanged, in the
 * record's component order, with no checks on them.
 */
package video;

import java.util.List;

/** Makes profile sets. */
public final class ProfileSets {
    private ProfileSets() {}

    public static ProfileSet create(int defaultDurationSeconds, int fileFormat,
            List<AudioProfileInfo> audioProfiles, List<VideoProfileInfo> videoProfiles) {
        return new ProfileSet(defaultDurationSeconds, fileFormat, audioProfiles, videoProfiles);
    }
}
