package androidx.camera.video.internal.compat.quirk;

/**
 * Stand-in for the camera library's quirk of devices that stretch recorded video. Only its type is
 * read: a device's quirk set holds an instance when the device has the quirk.
 */
public class StretchedVideoResolutionQuirk {
}
