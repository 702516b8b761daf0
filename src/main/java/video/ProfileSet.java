package video;

import java.util.List;

/** The encoder profiles of one recording quality. */
public record ProfileSet(int defaultDurationSeconds, int fileFormat, List<AudioProfileInfo> audioProfiles,
        List<VideoProfileInfo> videoProfiles) {
}
