package vlcplayer;

import java.util.List;

/** A player's first source, with the engine options that every media of the player gets. */
public final class CreateMessage extends DataSourceMessage {
    public List options;
}
