/*
 * Turns on identity sharing for an activity launch through ActivityOptions, a call that needs API
 * 34 or later.
 */
package identity;

import android.app.ActivityOptions;

/** API 34's share-identity launch option. */
public final class ShareIdentity {
    private ShareIdentity() {}

    public static void enable(ActivityOptions options) {
        options.setShareIdentityEnabled(true);
    }
}
