package video;

/** Gives the encoder profiles of each recording quality. */
public interface ProfileSource {
    boolean hasProfile(int quality);

    ProfileSet getProfiles(int quality);
}
