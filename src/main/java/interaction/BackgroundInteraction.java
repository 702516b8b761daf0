package interaction;

import android.app.ActivityOptions;

/**
 * API 36's launch option that passes touches outside a custom tab to the app behind it. The SDK
 * that this builds against predates it, so it is reached by name.
 */
public final class BackgroundInteraction {
    private BackgroundInteraction() {}

    public static void set(ActivityOptions options, boolean enabled) {
        try {
            ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class)
                    .invoke(options, enabled);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
