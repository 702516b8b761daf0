package quirks;

import java.util.ArrayList;
import java.util.List;

/** The quirks of this device. */
public final class QuirkSet {
    private final List<Object> quirks;

    public QuirkSet(List<Object> quirks) {
        this.quirks = quirks;
    }

    /** The device's quirks of this class. */
    public ArrayList getAll(Class quirkClass) {
        ArrayList found = new ArrayList<>();
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                found.add(quirk);
            }
        }
        return found;
    }
}
