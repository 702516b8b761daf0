/*
 * Hosts a registry of VLC-backed players behind a set of Flutter message channels, and also
 * carries several separate builders and resolvers that reuse the same three untyped fields. setUp
 * wires each channel to a handler that holds this host. The player methods look up a VlcPlayer by
 * id in the LongSparseArray held in state and then drive its LibVLC MediaPlayer. create builds the
 * native player and then hands off to setStreamUrl to load media. Other methods treat the fields
 * as key parameters, key material and an ID (AES-SIV, AES-CMAC and HMAC keys), as an audio spec
 * and profile (audio settings), as a profile source, quirk set and cache (video profiles), or as
 * an Activity or Context (opening URLs). Each method casts the fields to its own types, so which
 * constructor or assignment filled them decides which methods can run without a
 * ClassCastException.
 */
package app.vlc.player;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;
import androidx.lifecycle.MutableLiveData;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererDiscoverer;
import org.videolan.libvlc.RendererItem;

import tasks.ResolverTask;

import video.ObserverDispatch;
import video.ObserverUpdate;
import video.StateObserver;
import video.ObservableSource;
import video.ProfileSource;

/**
 * The interface methods get, fetchData, addObserver, removeObserver, getProfiles and hasProfile
 * are implemented here alongside the player and key-building methods. Each depends on the fields
 * holding its own role's objects.
 */
public final class VlcPlayerHost implements urlmessages.LauncherApi, suppliers.ValueSupplier, ObservableSource, ProfileSource {
    /**
     * Holds the role's main object. This is the player LongSparseArray or a MutableLiveData from
     * the int constructor. Otherwise it is SivParameters, CmacParameters, HmacSettings, an Integer
     * key size, an AudioMediaSpec, a ProfileSource or a Context. Each method casts it to the type
     * it expects.
     */
    public Object state;
    /**
     * Holds the role's secondary object. This is the observer-to-executor HashMap for kind 9,
     * KeyMaterial for the key builders, an Integer tag size, an AudioProfileInfo, a QuirkSet, or
     * the app-level AssetLookup used by setStreamUrl.
     */
    public Object listeners;
    /**
     * Holds an Integer ID requirement (null for no-prefix variants), a MacVariant, the Rational
     * passed to sample-rate resolution, the per-quality HashMap cache, the Activity for launching
     * URLs, or the package-level AssetLookup. The int constructor never sets it, so it stays null
     * there.
     */
    public Object activity;

    /**
     * Kind 9 prepares the observer role: a MutableLiveData in state and an empty observer map in
     * listeners. Any other value prepares the player role with an empty LongSparseArray keyed by
     * player id and leaves listeners null. On such an instance, synchronizing on listeners in
     * addObserver throws NullPointerException.
     */
    public VlcPlayerHost(int kind) {
        switch (kind) {
            case 9:
                this.state = new MutableLiveData<>();
                this.listeners = new HashMap<>();
                return;
            default:
                this.state = new LongSparseArray<>();
                return;
        }
    }

    /**
     * Stores the three role objects as given, without checks. Of the methods here, only the key
     * and parameter builders test these fields for null, and they do so when called.
     */
    public VlcPlayerHost(Object state, Object listeners, Object activity) {
        this.state = state;
        this.listeners = listeners;
        this.activity = activity;
    }

    /**
     * Leaves all three fields null. They are public, so a caller assigns them directly or through
     * setKeySize before calling any method that casts them.
     */
    public VlcPlayerHost() {}

    /**
     * Copies each map entry into a Bundle as a string extra. Every value is cast to String, so a
     * non-String value throws ClassCastException. A null value is stored as null, and an empty map
     * yields an empty Bundle. Example: {"Accept": "text/html"} becomes a Bundle with key Accept
     * and value text/html.
     */
    public static Bundle mapToBundle(Map map) {
        Bundle headers = new Bundle();
        for (String headerName : (Set<String>) map.keySet()) {
            String headerValue = (String) map.get(headerName);
            headers.putString(headerName, headerValue);
        }
        return headers;
    }

    /**
     * Registers one channel per player call, all sharing one name prefix and PlayerCodec.INSTANCE.
     * A non-null api gets a handler built from the host and an index. A null api clears every
     * handler, which detaches the host from all channels in one call. Within each handler class
     * the indices used here are distinct, but one number can appear in both classes, as 11 does
     * for seekTo and setVolume. The class and index together are what set one channel's handler
     * apart from another.
     */
    public static void setUp(final messaging.Messenger binaryMessenger, final VlcPlayerHost api) {
        {
            // Every block below has this shape: build the channel by its unique name, then install
            // or clear its handler. Because each name is distinct, the order of the blocks does
            // not change which handler answers which call.
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.initialize";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 0));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.create";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 2));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.dispose";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 14));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setStreamUrl";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 26));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // From play onward, several calls use PlayerQueryHandler instead. Its indices are
            // counted separately from PlayerCallHandler's, so play's 5 is not the same as
            // setSpuDelay's 5.
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.play";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 5));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.pause";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 6));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.stop";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 7));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.isPlaying";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 8));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.isSeekable";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 9));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setLooping";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 10));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.seekTo";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                // seekTo goes back to PlayerCallHandler. The later setVolume block reuses 11 with
                // the other handler class.
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 11));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.position";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 22));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.duration";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 3));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setVolume";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 11));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getVolume";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 12));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setPlaybackSpeed";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 13));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getPlaybackSpeed";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 14));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.takeSnapshot";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 15));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getSpuTracksCount";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 16));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getSpuTracks";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 1));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setSpuTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 3));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getSpuTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 4));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setSpuDelay";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 5));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getSpuDelay";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 6));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.addSubtitleTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 7));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getAudioTracksCount";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 8));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getAudioTracks";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 9));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setAudioTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 10));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getAudioTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 12));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setAudioDelay";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 13));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getAudioDelay";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 15));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.addAudioTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 16));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getVideoTracksCount";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 17));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getVideoTracks";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 18));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setVideoTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 19));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getVideoTrack";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 20));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setVideoScale";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 21));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getVideoScale";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 23));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.setVideoAspectRatio";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 24));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getVideoAspectRatio";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 25));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getAvailableRendererServices";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 27));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.startRendererScanning";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 28));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.stopRendererScanning";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerCallHandler(api, 29));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.getRendererDevices";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                // The renderer-device, casting and recording calls take the remaining
                // PlayerQueryHandler indices 0 to 4.
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 0));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.castToRenderer";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 1));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.startRecording";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 2));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            String channelName = "dev.flutter.pigeon.flutter_vlc_player_platform_interface.VlcPlayerApi.stopRecording";
            io.flutter.view.MessageChannel channel =
                    new io.flutter.view.MessageChannel(binaryMessenger, channelName, vlcplayer.PlayerCodec.INSTANCE, null);
            if (api != null) {
                channel.setMessageHandler(new vlcplayer.PlayerQueryHandler(api, 4));
            } else {
                channel.setMessageHandler(null);
            }
        }
    }

    /**
     * Wraps this host in a ResolverTask and turns it into a pending result through the future
     * factory. The task receives this instance itself, so it sees whatever objects the fields hold
     * when it runs.
     */
    @Override
    public futures.PendingResult fetchData() {
        return concurrency.FutureFactory.fromResolver(new ResolverTask(25, this));
    }

    /**
     * Registers or replaces the executor for a listener under the map's lock. Going from empty to
     * one entry schedules an ObserverDispatch on the main thread, and the new listener gets no
     * direct update here. Otherwise an ObserverUpdate for just this listener runs on its own
     * executor. That executor must be a SerialExecutor or the cast throws. Re-adding a listener
     * that is already present overwrites its executor and, since the map was not empty, queues
     * another update.
     */
    @Override
    public void addObserver(Executor executor, StateObserver listener) {
        synchronized (((HashMap) listeners)) {
            // Read before the put, so the first registration can be told apart from later ones.
            boolean wasEmpty = ((HashMap) listeners).isEmpty();
            ((HashMap) listeners).put(listener, executor);
            if (wasEmpty) {
                android.support.v4.media.session.MediaUtils.mainThreadExecutor().execute(new ObserverDispatch(this, 0));
            } else {
                ObserverUpdate task = new ObserverUpdate(2, this, listener);
                ((concurrency.SerialExecutor) executor).execute(task);
            }
        }
    }

    /**
     * Removes the listener under the same lock used by addObserver. When the map is empty
     * afterwards, a main-thread ObserverDispatch is queued. Removing an absent listener from an
     * already empty map queues it again, once per call.
     */
    @Override
    public void removeObserver(StateObserver listener) {
        synchronized (((HashMap) listeners)) {
            ((HashMap) listeners).remove(listener);
            if (((HashMap) listeners).isEmpty()) {
                android.support.v4.media.session.MediaUtils.mainThreadExecutor().execute(new ObserverDispatch(this, 1));
            }
        }
    }

    /**
     * Checks that state holds SivParameters and listeners holds KeyMaterial whose byte length
     * equals the parameter key size. Also checks that activity carries an Integer ID exactly when
     * the variant uses a prefix. Each failed check reports through SecurityErrors.raise and
     * returns null. The prefix is empty for NO_PREFIX; otherwise it is five bytes, a marker byte
     * of 0 or 1 followed by the ID.
     */
    public aessiv.SivSecret buildAesSivKey() {
        aessiv.SivParameters parameters = (aessiv.SivParameters) state;
        if (parameters == null || (secrets.KeyMaterial) listeners == null) {
            errors.SecurityErrors.raise("Cannot build without parameters and/or key material");
            return null;
        }
        // Compares against the length of the raw key bytes. A 32-byte parameter paired with 16
        // bytes of material stops here.
        if (parameters.keySize != ((secrets.KeyMaterial) listeners).bytes.array.length) {
            errors.SecurityErrors.raise("Key size mismatch");
            return null;
        }
        aessiv.SivVariant variant = parameters.variant;
        // The ID and the variant must agree in both directions: a prefixed variant needs an ID,
        // and NO_PREFIX must have none.
        if (variant != aessiv.SivVariant.NO_PREFIX && (Integer) activity == null) {
            errors.SecurityErrors.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == aessiv.SivVariant.NO_PREFIX && (Integer) activity != null) {
            errors.SecurityErrors.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        bytedata.ByteSequence outputPrefix;
        if (variant == aessiv.SivVariant.NO_PREFIX) {
            outputPrefix = bytedata.ByteSequence.copyOf(new byte[0]);
        } else if (variant == aessiv.SivVariant.PREFIX_ZERO) {
            // Example: ID 258 gives the bytes 00 00 00 01 02, which is the marker byte and then
            // the int in ByteBuffer's default big-endian order.
            outputPrefix =
                    bytedata.ByteSequence.copyOf(
                            ByteBuffer.allocate(5).put((byte) 0).putInt((Integer) activity).array());
        } else if (variant == aessiv.SivVariant.PREFIX_ONE) {
            // Same layout with marker byte 1, so ID 258 gives 01 00 00 01 02.
            outputPrefix =
                    bytedata.ByteSequence.copyOf(
                            ByteBuffer.allocate(5).put((byte) 1).putInt((Integer) activity).array());
        } else {
            // Reached for any variant other than the three handled above. The unknown variant is
            // reported and null is returned.
            errors.VariantErrors.raiseUnknown(((aessiv.SivParameters) state).variant,
                    "Unknown AesSivParameters.Variant: ");
            return null;
        }
        // The ID is passed on with the parameters, material and prefix; it is null for NO_PREFIX.
        return new aessiv.SivSecret(parameters, (secrets.KeyMaterial) listeners, outputPrefix, (Integer) activity);
    }

    /**
     * Applies the same null, size and ID checks and the same five-byte prefix layout as the SIV
     * builder, with CmacParameters in state. Every failure reports and returns null.
     */
    public mac.CmacSecret buildAesCmacKey() {
        if ((mac.CmacParameters) state == null || (secrets.KeyMaterial) listeners == null) {
            errors.SecurityErrors.raise("Cannot build without parameters and/or key material");
            return null;
        }
        // The parameters' key size must equal the material's byte count exactly; for example, 16
        // against 16 passes and 16 against 32 fails.
        if (((mac.CmacParameters) state).keySize
                != ((secrets.KeyMaterial) listeners).bytes.array.length) {
            errors.SecurityErrors.raise("Key size mismatch");
            return null;
        }
        mac.MacVariant variant = ((mac.CmacParameters) state).variant;
        if (variant != mac.MacVariant.CMAC_NO_PREFIX && (Integer) activity == null) {
            errors.SecurityErrors.raise(
                    "Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == mac.MacVariant.CMAC_NO_PREFIX && (Integer) activity != null) {
            errors.SecurityErrors.raise(
                    "Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        bytedata.ByteSequence outputPrefix;
        if (variant == mac.MacVariant.CMAC_NO_PREFIX) {
            outputPrefix = bytedata.ByteSequence.copyOf(new byte[0]);
        } else if (variant == mac.MacVariant.CMAC_PREFIX_ZERO_ALT || variant == mac.MacVariant.CMAC_PREFIX_ZERO) {
            outputPrefix = bytedata.ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte) 0)
                    .putInt((Integer) activity).array());
        } else if (variant == mac.MacVariant.CMAC_PREFIX_ONE) {
            // Marker 1 followed by the big-endian ID; ID 1 gives 01 00 00 00 01.
            outputPrefix = bytedata.ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte) 1)
                    .putInt((Integer) activity).array());
        } else {
            // Any variant not matched above is reported as unknown and no key is built.
            errors.VariantErrors.raiseUnknown(((mac.CmacParameters) state).variant,
                    "Unknown AesCmacParametersParameters.Variant: ");
            return null;
        }
        return new mac.CmacSecret((mac.CmacParameters) state, (secrets.KeyMaterial) listeners, outputPrefix,
                (Integer) activity);
    }

    /**
     * Delegates to resolveProfiles, so results come from, and are stored in, the per-quality
     * cache, including any stretched-resolution overrides.
     */
    @Override
    public video.ProfileSet getProfiles(int quality) {
        return resolveProfiles(quality);
    }

    /**
     * Accepts only 16 or 32, measured in bytes, and stores the Integer in state for
     * buildAesCmacParameters. The error message reports bits: setKeySize(24) throws with "Invalid
     * key size 192". On failure, state is left unchanged.
     */
    public final void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(
                    String.format(
                            "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                            keySize * 8));
        } else {
            state = keySize;
        }
    }

    /**
     * Requires a key size in state, a tag size in listeners and a MacVariant in activity. The
     * checks run in that order; the first missing value is reported and null is returned. No range
     * is checked for the tag size here.
     */
    public mac.CmacParameters buildAesCmacParameters() {
        if ((Integer) state == null) {
            errors.SecurityErrors.raise("key size not set");
            return null;
        }
        if ((Integer) listeners == null) {
            errors.SecurityErrors.raise("tag size not set");
            return null;
        }
        if ((mac.MacVariant) activity == null) {
            errors.SecurityErrors.raise("variant not set");
            return null;
        }
        return new mac.CmacParameters(
                (Integer) state, (Integer) listeners, (mac.MacVariant) activity);
    }

    /**
     * Builds audio settings from the AudioMediaSpec in state and the AudioProfileInfo in
     * listeners. Format and bits per sample come from the spec, and the channel count falls back
     * to the profile. The sample-rate pair comes from resolveSampleRates, given the spec's range,
     * the profile's rate, the resolved channels, the bits and the Rational in activity. The built
     * settings are returned as an Object to satisfy the supplier interface.
     */
    @Override
    public Object get() {
        audiospec.AudioMediaSpec mediaSpec = (audiospec.AudioMediaSpec) state;
        int audioFormat = android.support.v4.media.session.MediaUtils.audioFormat(mediaSpec);
        int bitsPerSample = android.support.v4.media.session.MediaUtils.bitsPerSample(mediaSpec);
        // Starts from the spec's own count. Only the value -1 is replaced below.
        int resolvedChannelCount = mediaSpec.channelCount;
        video.AudioProfileInfo audioProfile = (video.AudioProfileInfo) listeners;
        int profileChannelCount = audioProfile.channelCount;
        // -1 means the media spec leaves the channel count to the audio profile
        if (resolvedChannelCount == -1) {
            resolvedChannelCount = profileChannelCount;
            support.Logger.debug("AudioSrcAdPrflRslvr",
                    "Resolved AUDIO channel count from AudioProfile: " + resolvedChannelCount);
        } else {
            support.Logger.debug("AudioSrcAdPrflRslvr",
                    "Media spec AUDIO channel count overrides AudioProfile [AudioProfile channel "
                            + "count: " + profileChannelCount + ", Resolved Channel Count: "
                            + resolvedChannelCount + "]");
        }

        Range sampleRateRange = mediaSpec.sampleRateRange;
        int profileSampleRate = audioProfile.sampleRate;
        // Yields separate capture and encode rates, which are not required to match. Both are
        // logged and copied into the builder.
        samplerates.SampleRatePair rates =
                android.support.v4.media.session.MediaUtils.resolveSampleRates(sampleRateRange, profileSampleRate,
                        resolvedChannelCount, bitsPerSample, (Rational) activity);

        int encodeSampleRate = rates.encodeRate;
        int captureSampleRate = rates.captureRate;
        support.Logger.debug("AudioSrcAdPrflRslvr",
                "Using resolved AUDIO sample rate or nearest supported from AudioProfile: Capture "
                        + "sample rate: " + captureSampleRate + "Hz. Encode sample rate: "
                        + encodeSampleRate + "Hz. [AudioProfile sample rate: " + profileSampleRate + "Hz]");

        List supportedFormats = formats.AudioFormats.SUPPORTED;
        audioconfig.AudioSettingsBuilder builder = new audioconfig.AudioSettingsBuilder();
        // Each field is first set to -1 and then overwritten below, since all five are assigned. A
        // field ends as -1 only if its resolved input was -1, for example a profile channel count
        // of -1 used through the fallback.
        builder.audioFormat = -1;
        builder.captureSampleRate = -1;
        builder.encodeSampleRate = -1;
        builder.channelCount = -1;
        builder.bitsPerSample = -1;
        builder.audioFormat = audioFormat;
        builder.bitsPerSample = bitsPerSample;
        builder.channelCount = resolvedChannelCount;
        builder.captureSampleRate = captureSampleRate;
        builder.encodeSampleRate = encodeSampleRate;
        return builder.build();
    }

    /**
     * Applies the same checks and prefix layout as the SIV and CMAC builders, with HmacSettings in
     * state. Material length must equal the settings' key size, and the ID must be present exactly
     * for prefixed variants.
     */
    public mac.HmacSecret buildHmacKey() {
        if ((mac.HmacSettings) state == null || (secrets.KeyMaterial) listeners == null) {
            errors.SecurityErrors.raise("Cannot build without parameters and/or key material");
            return null;
        }
        if (((mac.HmacSettings) state).keySize
                != ((secrets.KeyMaterial) listeners).bytes.array.length) {
            errors.SecurityErrors.raise("Key size mismatch");
            return null;
        }
        mac.MacVariant variant = ((mac.HmacSettings) state).variant;
        if (variant != mac.MacVariant.HMAC_NO_PREFIX && (Integer) activity == null) {
            errors.SecurityErrors.raise(
                    "Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == mac.MacVariant.HMAC_NO_PREFIX && (Integer) activity != null) {
            errors.SecurityErrors.raise(
                    "Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        bytedata.ByteSequence outputPrefix;
        if (variant == mac.MacVariant.HMAC_NO_PREFIX) {
            outputPrefix = bytedata.ByteSequence.copyOf(new byte[0]);
        } else if (variant == mac.MacVariant.HMAC_PREFIX_ZERO_ALT || variant == mac.MacVariant.HMAC_PREFIX_ZERO) {
            outputPrefix = bytedata.ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte) 0)
                    .putInt((Integer) activity).array());
        } else if (variant == mac.MacVariant.HMAC_PREFIX_ONE) {
            // Marker 1 followed by the four ID bytes.
            outputPrefix = bytedata.ByteSequence.copyOf(ByteBuffer.allocate(5).put((byte) 1)
                    .putInt((Integer) activity).array());
        } else {
            // Other variants are reported as unknown, and null is returned.
            errors.VariantErrors.raiseUnknown(((mac.HmacSettings) state).variant, "Unknown HmacParameters.Variant: ");
            return null;
        }
        return new mac.HmacSecret((mac.HmacSettings) state, (secrets.KeyMaterial) listeners, outputPrefix,
                (Integer) activity);
    }

    /**
     * Requires the underlying source to report the quality first, then requires resolveProfiles to
     * produce a non-null result. A quality the source knows can still be reported absent when a
     * stretched-resolution override leaves no video profiles.
     */
    @Override
    public boolean hasProfile(int quality) {
        if (!((ProfileSource) state).hasProfile(quality)) {
            return false;
        }
        return resolveProfiles(quality) != null;
    }

    /**
     * A missing id throws from getPlayer. If the player has no MediaPlayer or is disposed, the
     * method returns without doing anything. Otherwise playback is paused first. With no
     * discovered renderer it calls D() and restarts play; otherwise it sets the first renderer
     * item and plays.
     */
    public void castToRenderer(Long playerId) {
        vlcplayer.VlcPlayer player =
                getPlayer(playerId);
        if (player.mediaPlayer == null) {
            return;
        }
        if (player.disposed) {
            return;
        }
        if (player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
        // Only the first item is used, so the iteration order of rendererItems decides which
        // renderer is chosen when several were found.
        Iterator rendererItems = player.rendererItems.iterator();
        if (!rendererItems.hasNext()) {
            player.mediaPlayer.D();
            player.mediaPlayer.play();
            return;
        }
        player.mediaPlayer.setRenderer((RendererItem) rendererItems.next());
        player.mediaPlayer.play();
    }

    /**
     * Builds the native player before it validates the message. It creates a LibVLC instance from
     * the message options, attaches a MediaPlayer to the texture view's current size and surface,
     * and installs a new event listener. Then it copies the required fields into a
     * DataSourceMessage and passes it to setStreamUrl. If a required field is null, the null is
     * reported and the method returns, leaving the player created but with no media set.
     */
    public void create(vlcplayer.CreateMessage message) {
        vlcplayer.VlcPlayer player =
                getPlayer(message.playerId);
        ArrayList libVlcOptions = new ArrayList<>();
        // The options are also kept on the player, because setStreamUrl adds each one to every
        // Media it builds.
        if (!message.options.isEmpty()) {
            libVlcOptions.addAll(message.options);
        }
        player.options = libVlcOptions;
        final LibVLC libVlc = new LibVLC(player.context, libVlcOptions);
        player.libVlc = libVlc;
        player.mediaPlayer = new MediaPlayer(player.libVlc);
        vlcplayer.PlayerTextureView textureView = player.textureView;
        // The window size is taken from the view's dimensions at this moment.
        int width = textureView.getWidth();
        int height = textureView.getHeight();
        player.mediaPlayer.getVLCVout().setWindowSize(width, height);
        player.mediaPlayer.getVLCVout().setVideoSurface(textureView.getSurfaceTexture());
        textureView.setTextureEntry(player.textureEntry);
        textureView.setMediaPlayer(player.mediaPlayer);
        final boolean continuePlay = true;
        player.mediaPlayer.I(continuePlay);
        player.mediaPlayer.setEventListener(new events.PlayerEventListener());
        final vlcplayer.DataSourceMessage dataSource = new vlcplayer.DataSourceMessage();
        // The required checks run in the order playerId, uri, type, autoPlay. decodingMode and
        // packageName are optional and are copied even when null.
        if (message.playerId == null) {
            vlcplayer.RequiredFields.reportNull("Nonnull field \"playerId\" is null.");
            return;
        }
        dataSource.playerId = message.playerId;
        if (message.uri == null) {
            vlcplayer.RequiredFields.reportNull("Nonnull field \"uri\" is null.");
            return;
        }
        dataSource.uri = message.uri;
        if (message.type == null) {
            vlcplayer.RequiredFields.reportNull("Nonnull field \"type\" is null.");
            return;
        }
        dataSource.type = message.type;
        if (message.autoPlay == null) {
            vlcplayer.RequiredFields.reportNull("Nonnull field \"autoPlay\" is null.");
            return;
        }
        dataSource.autoPlay = message.autoPlay;
        dataSource.decodingMode = message.decodingMode;
        dataSource.packageName = message.packageName;
        setStreamUrl(dataSource);
    }

    /**
     * Returns subtitle tracks as a map from id to name with Long keys. An absent MediaPlayer, or a
     * null or empty description array, gives an empty map. If two descriptions share an id, the
     * later name wins. Example: descriptions with ids 3 and 5 become keys 3L and 5L with their
     * names.
     */
    public HashMap getSpuTracks(Long playerId) {
        MediaPlayer mediaPlayer = getPlayer(playerId).mediaPlayer;
        Map tracks;
        if (mediaPlayer == null) {
            tracks = new HashMap<>();
        } else {
            MediaPlayer.TrackDescription[] descriptions = mediaPlayer.getSpuTracks();
            tracks = new HashMap<>();
            if (descriptions != null && descriptions.length > 0) {
                for (MediaPlayer.TrackDescription description : descriptions) {
                    tracks.put(description.id, description.name);
                }
            }
        }
        // Track ids arrive as Integer from the descriptions and are widened to Long here, so the
        // returned map's keys are always Long.
        HashMap result = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) tracks.entrySet()) {
            result.put(((Integer) entry.getKey()).longValue(), (String) entry.getValue());
        }
        return result;
    }

    /**
     * Looks the id up in the LongSparseArray in state. An unknown id throws PlayerException naming
     * the id, and a null id throws NullPointerException when it is unboxed. Every player method
     * goes through here, so none of them reaches a MediaPlayer for an unregistered id.
     */
    public vlcplayer.VlcPlayer getPlayer(Long playerId) {
        LongSparseArray players = (LongSparseArray) state;
        if (players.get(playerId.longValue()) == null) {
            throw new vlcplayer.PlayerException("Player with id " + playerId + " not found");
        }
        return (vlcplayer.VlcPlayer) players.get(playerId.longValue());
    }

    /**
     * Memoizes results per quality in the HashMap in activity, using state as the profile source
     * and listeners as the quirk set. containsKey is used rather than a null check, so a cached
     * null is returned without asking the source again. When any StretchedVideoResolutionQuirk is
     * present, qualities 4, 5 and 6 have each video profile rebuilt at a fixed size with every
     * other field kept. Other qualities pass through unchanged.
     */
    public video.ProfileSet resolveProfiles(int quality) {
        ProfileSource videoSource = (ProfileSource) state;
        HashMap qualityToResolutionMap = (HashMap) activity;
        if (qualityToResolutionMap.containsKey(quality)) {
            return (video.ProfileSet)
                    qualityToResolutionMap.get(quality);
        }
        video.ProfileSet resolvedDescriptor = null;
        if (videoSource.hasProfile(quality)) {
            resolvedDescriptor = videoSource.getProfiles(quality);
            // hasProfile was just true, so a null descriptor from the source throws here instead
            // of being cached.
            Objects.requireNonNull(resolvedDescriptor);

            ArrayList quirkList = ((quirks.QuirkSet) listeners).getAll(StretchedVideoResolutionQuirk.class);
            Size overrideResolution = null;
            int i = 0;
            int size = quirkList.size();
            // Stops at the first non-null quirk. The size depends only on the quality, so later
            // quirks in the list would not change it.
            while (true) {
                if (i >= size) {
                    break;
                }
                Object item = quirkList.get(i);
                i++;
                StretchedVideoResolutionQuirk quirk = (StretchedVideoResolutionQuirk) item;
                if (quirk == null) continue;
                // Example: quality 5 with the quirk present rewrites each video profile's width
                // and height to 960 by 720.
                if (quality == 4) {
                    overrideResolution = new Size(640, 480);
                } else if (quality == 5) {
                    overrideResolution = new Size(960, 720);
                } else if (quality == 6) {
                    overrideResolution = new Size(1440, 1080);
                }
                break;
            }

            if (overrideResolution != null) {
                List<video.VideoProfileInfo> overrides = new ArrayList<>();
                List<video.VideoProfileInfo> subProfileList =
                        resolvedDescriptor.videoProfiles();

                for (video.VideoProfileInfo original : subProfileList) {
                    video.VideoProfileInfo resized =
                            new video.VideoProfileInfo(
                                    original.codec,
                                    original.mediaType,
                                    original.bitrate,
                                    original.frameRate,
                                    overrideResolution.getWidth(),
                                    overrideResolution.getHeight(),
                                    original.profile,
                                    original.bitDepth,
                                    original.chromaSubsampling,
                                    original.hdrFormat);
                    overrides.add(resized);
                }

                // A source with no video profiles leaves the list empty, which yields null. That
                // null is cached like any other result.
                if (!overrides.isEmpty()) {
                    resolvedDescriptor =
                            video.ProfileSets.create(
                                    resolvedDescriptor.defaultDurationSeconds(),
                                    resolvedDescriptor.fileFormat(),
                                    resolvedDescriptor.audioProfiles(),
                                    overrides);
                } else {
                    resolvedDescriptor = null;
                }
            }
        }

        // Stored even when null, so each quality is resolved from the source at most once per
        // host.
        qualityToResolutionMap.put(quality, resolvedDescriptor);
        return resolvedDescriptor;
    }

    /**
     * Same shape as getSpuTracks for audio tracks: an empty map without a MediaPlayer or
     * descriptions, the last name kept for a duplicate id, and Integer ids widened to Long keys.
     */
    public HashMap getAudioTracks(Long playerId) {
        MediaPlayer mediaPlayer = getPlayer(playerId).mediaPlayer;
        Map tracks;
        if (mediaPlayer == null) {
            tracks = new HashMap<>();
        } else {
            MediaPlayer.TrackDescription[] descriptions = mediaPlayer.getAudioTracks();
            tracks = new HashMap<>();
            if (descriptions != null && descriptions.length > 0) {
                for (MediaPlayer.TrackDescription description : descriptions) {
                    tracks.put(description.id, description.name);
                }
            }
        }
        HashMap result = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) tracks.entrySet()) {
            result.put(((Integer) entry.getKey()).longValue(), (String) entry.getValue());
        }
        return result;
    }

    /**
     * Same shape as getSpuTracks for video tracks. The returned map is freshly built on each call,
     * so changing it does not affect the player.
     */
    public HashMap getVideoTracks(Long playerId) {
        MediaPlayer mediaPlayer = getPlayer(playerId).mediaPlayer;
        Map tracks;
        if (mediaPlayer == null) {
            tracks = new HashMap<>();
        } else {
            MediaPlayer.TrackDescription[] descriptions = mediaPlayer.getVideoTracks();
            tracks = new HashMap<>();
            if (descriptions != null && descriptions.length > 0) {
                for (MediaPlayer.TrackDescription description : descriptions) {
                    tracks.put(description.id, description.name);
                }
            }
        }
        HashMap result = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) tracks.entrySet()) {
            result.put(((Integer) entry.getKey()).longValue(), (String) entry.getValue());
        }
        return result;
    }

    /**
     * Opens the URL in a custom tab when includeTitle is true and every header is one of the four
     * allowed; otherwise it opens the URL in WebViewActivity. A custom-tab launch that finds no
     * activity also falls back to the WebView. Throws MissingActivityException when no Activity is
     * held. Returns true once an activity starts, and false only when the WebView launch itself
     * finds none.
     */
    public boolean openUrlInApp(String url, boolean includeTitle, urlmessages.WebViewSettings webViewOptions,
            urlmessages.BrowserSettings browserOptions) {
        Map headersMap = webViewOptions.headers;
        if ((Activity) this.activity == null) {
            throw new urlmessages.MissingActivityException();
        }
        Bundle extras = mapToBundle(headersMap);
        // A break to this label skips the rest of the block and goes straight to the WebView
        // launch below it.
        customTabs:
        if (includeTitle) {
            // Only these headers can be handed to a custom tab; any other header falls back to the WebView.
            for (String headerName : (Set<String>) headersMap.keySet()) {
                // Header names are compared lowercased with Locale.US, so "Content-Type" matches
                // while a header such as "Authorization" ends the custom-tab attempt.
                switch (headerName.toLowerCase(Locale.US)) {
                    case "accept":
                    case "content-language":
                    case "content-type":
                    case "accept-language":
                        continue;
                    default:
                        break customTabs;
                }
            }
            Uri uri = Uri.parse(url);
            Context context = (Activity) this.activity;
            Intent i = new Intent("android.intent.action.VIEW");
            // Title visibility is 1 or 0 from browserOptions.showTitle, separately from the
            // includeTitle flag that gates this block.
            i.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", browserOptions.showTitle ? 1 : 0);
            Bundle startAnimationBundle = null;
            // The session key is added with a null binder when absent, so the intent always
            // carries that key.
            if (!i.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                i.putExtras(bundle);
            }
            i.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            i.putExtras(new Bundle());
            i.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

            String locale;
            // The first adjusted default locale supplies an Accept-Language value such as a tag
            // like en-US. An empty locale list leaves the header unset.
            LocaleList locales = LocaleList.getAdjustedDefault();
            if (locales.size() > 0) {
                locale = locales.get(0).toLanguageTag();
            } else {
                locale = null;
            }
            if (!TextUtils.isEmpty(locale)) {
                Bundle customHeader;
                if (i.hasExtra("com.android.browser.headers")) {
                    customHeader = i.getBundleExtra("com.android.browser.headers");
                } else {
                    customHeader = new Bundle();
                }
                // An Accept-Language already present in the bundle is kept and not overwritten.
                if (!customHeader.containsKey("Accept-Language")) {
                    customHeader.putString("Accept-Language", locale);
                    i.putExtra("com.android.browser.headers", customHeader);
                }
            }

            int sdkInt = Build.VERSION.SDK_INT;
            ActivityOptions options;
            // On API 34 and later, basic options are created and identity sharing is enabled on
            // them. Below that, options stay null for now.
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                options = ActivityOptions.makeBasic();
                identity.ShareIdentity.enable(options);
            } else {
                options = null;
            }
            // On API 36 and later, options are created if needed and background interaction is set
            // to the opposite of the disable extra. This method never sets that extra, so true is
            // passed.
            if (sdkInt >= 36) {
                if (options == null) {
                    options = ActivityOptions.makeBasic();
                }
                interaction.BackgroundInteraction.set(options,
                        !i.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION",
                                false));
            }

            if (options != null) {
                startAnimationBundle = options.toBundle();
            }
            // Places the caller's header bundle under the same key as the locale header above, so
            // the launched intent carries this bundle.
            i.putExtra("com.android.browser.headers", extras);
            try {
                i.setData(uri);
                // startAnimationBundle stays null when no options were made, and startActivity
                // accepts a null options bundle.
                context.startActivity(i, startAnimationBundle);
                return true;
            } catch (ActivityNotFoundException e) {
                // Falls through to the WebView.
            }
        }

        Activity currentActivity = (Activity) this.activity;
        boolean enableJavaScript = webViewOptions.enableJavaScript;
        boolean enableDomStorage = webViewOptions.enableDomStorage;
        // The WebView activity receives the URL, both WebView toggles and the same header bundle.
        Intent intent = new Intent(currentActivity, WebViewActivity.class).putExtra("url", url)
                .putExtra("enableJavaScript", enableJavaScript)
                .putExtra("enableDomStorage", enableDomStorage).putExtra("com.android.browser.headers", extras);
        try {
            ((Activity) this.activity).startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Resolves a path from the data source, builds a Media for it and loads it into the player's
     * MediaPlayer. When the player has no MediaPlayer, the call does nothing. A missing
     * decodingMode is written back as 0 on the message object itself.
     */
    public void setStreamUrl(vlcplayer.DataSourceMessage dataSource) {
        vlcplayer.VlcPlayer player = getPlayer(dataSource.playerId);
        long type = dataSource.type;
        int index = 0;
        String path;
        boolean fromAsset;
        // Type 0 is a bundled asset, resolved through the asset lookup; anything else is used as given.
        if (type == 0L) {
            // Package assets are looked up under packages, the package name and the uri through
            // the loader in activity; the app loader in listeners is used otherwise. Example:
            // package demo and uri video.mp4 give the key packages/demo/video.mp4 where the
            // separator is /.
            String packageName = dataSource.packageName;
            if (packageName != null) {
                vlcplayer.AssetLookup packageAssets = (vlcplayer.AssetLookup) this.activity;
                String uri = dataSource.uri;
                assets.AssetLoader loader = packageAssets.loader;
                String separator = File.separator;
                path = loader.lookupKey("packages" + separator + packageName + separator + uri);
            } else {
                vlcplayer.AssetLookup appAssets = (vlcplayer.AssetLookup) this.listeners;
                String uri = dataSource.uri;
                path = appAssets.loader.lookupKey(uri);
            }
            fromAsset = true;
        } else {
            path = dataSource.uri;
            fromAsset = false;
        }
        if (dataSource.decodingMode == null) {
            dataSource.decodingMode = 0L;
        }
        boolean autoPlay = dataSource.autoPlay;
        long decodingMode = dataSource.decodingMode;
        Context context = player.context;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                // Running playback is stopped before the source is swapped.
                if (mediaPlayer.isPlaying()) {
                    player.mediaPlayer.stop();
                }
                Media media;
                if (fromAsset) {
                    media = new Media(player.libVlc, context.getAssets().openFd(path));
                } else if (path.startsWith("content://")) {
                    media = new Media(player.libVlc,
                            context.getContentResolver().openFileDescriptor(Uri.parse(path), "r").getFileDescriptor());
                } else {
                    media = new Media(player.libVlc, Uri.parse(path));
                }
                // decodingMode indexes the values array directly. A value outside its bounds
                // throws ArrayIndexOutOfBoundsException, which escapes because only IOException is
                // caught.
                int mode = enums.EnumValues.values(4)[(int) decodingMode];
                int modeOrdinal = enums.EnumValues.ordinal(mode);
                // Ordinal 1 turns hardware decoding off, ordinals 2 and 3 turn it on, and any
                // other ordinal leaves the Media's default.
                if (modeOrdinal != 1) {
                    if (modeOrdinal == 2 || modeOrdinal == 3) {
                        media.setHWDecoderEnabled(true, true);
                    }
                } else {
                    media.setHWDecoderEnabled(false, false);
                }
                // This test uses the raw value rather than the ordinal to decide whether the two
                // extra options are added.
                if (mode == 3) {
                    media.addOption(":no-mediacodec-dr");
                    media.addOption(":no-omxil-dr");
                }
                // Every option given at create time is added to each new Media, after the decoder
                // settings.
                ArrayList options = player.options;
                if (options != null) {
                    int size = options.size();
                    while (index < size) {
                        Object option = options.get(index);
                        index++;
                        media.addOption((String) option);
                    }
                }
                // The local Media is released right after it is handed to the player. play is
                // called only when autoPlay is set.
                player.mediaPlayer.setMedia(media);
                media.release();
                if (autoPlay) {
                    player.mediaPlayer.play();
                }
            } catch (IOException e) {
                // An unopenable source fails the call. If playback was running, the call above has
                // already been made on the media player.
                throw new vlcplayer.PlayerException(e.getMessage());
            }
        }
    }

    /**
     * Stops and releases every discoverer, then empties both the discoverer and item lists, so a
     * later castToRenderer finds no renderer. Playback is then paused, D() is called and play
     * restarts. Nothing happens when the MediaPlayer is absent or the player is disposed.
     */
    public void stopRendererScanning(Long playerId) {
        vlcplayer.VlcPlayer player = getPlayer(playerId);
        if (player.mediaPlayer != null && !player.disposed) {
            for (RendererDiscoverer rendererDiscoverer : player.rendererDiscoverers) {
                rendererDiscoverer.stop();
                rendererDiscoverer.release();
            }
            player.rendererDiscoverers.clear();
            player.rendererItems.clear();
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                player.mediaPlayer.D();
                player.mediaPlayer.play();
            }
        }
    }

    /**
     * Reports whether any candidate package offers the custom tabs service, using the Context in
     * state. The default handler for a plain http VIEW intent is placed first, followed by the
     * extra packages, which are an empty list here.
     */
    public boolean supportsCustomTabs() {
        Context context = (Context) this.state;
        List extraPackages = Collections.EMPTY_LIST;
        PackageManager packageManager = context.getPackageManager();
        List packages;
        if (extraPackages == null) {
            packages = new ArrayList<>();
        } else {
            packages = extraPackages;
        }
        // When no activity resolves this intent, the candidate list stays empty and the result is
        // false.
        ResolveInfo defaultHandler = packageManager.resolveActivity(
                new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (defaultHandler != null) {
            String defaultPackage = defaultHandler.activityInfo.packageName;
            ArrayList candidates = new ArrayList<>(packages.size() + 1);
            candidates.add(defaultPackage);
            if (extraPackages != null) {
                candidates.addAll(extraPackages);
            }
            packages = candidates;
        }
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        Iterator iterator = packages.iterator();
        String packageName;
        // Tries each package in order and stops at the first one whose service resolves. With none
        // left, it logs on Android 11 and later and ends with a null package name.
        do {
            if (!iterator.hasNext()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Log.w("CustomTabsClient",
                            "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
                }
                packageName = null;
                break;
            }
            packageName = (String) iterator.next();
            // setPackage narrows the single reused service intent to one package on each pass of
            // the loop.
            serviceIntent.setPackage(packageName);
        } while (packageManager.resolveService(serviceIntent, 0) == null);
        return packageName != null;
    }
}
