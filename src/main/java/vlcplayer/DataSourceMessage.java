package vlcplayer;

/** The source that setStreamUrl opens for a player. */
public class DataSourceMessage {
    public Long playerId;
    public String uri;
    /** 0 is a bundled asset; any other type uses the uri as given. */
    public Long type;
    public String packageName;
    public Boolean autoPlay;
    /** An index into the decoding-mode table, 0 to 3; null is 0. */
    public Long decodingMode;
}
