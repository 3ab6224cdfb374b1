package com.lornedex.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;

import com.lornedex.ringtone.share_the_music.PlayerService;
import com.lornedex.ringtone.utils.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/** What Android and a device's decoder do for the app: bind its service, report its assets' durations. */
public final class Host {
    private static final Map<DataSource, String> names = new HashMap<>();

    private Host() {
    }

    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.setupService(PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(null));
        // Each openFd gives a new descriptor: name an asset by its offset in the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        final Map<DataSource, Integer> durations = new HashMap<>();
        names.clear();
        for (String name : app.getAssets().list("the_file_ring")) {
            AssetFileDescriptor afd = app.getAssets().openFd("the_file_ring/" + name);
            DataSource source = DataSource.toDataSource("asset@" + afd.getStartOffset());
            int ms = (int) (afd.getLength() * 8 / 16); // 16 kbit/s, constant
            durations.put(source, ms);
            names.put(source, name);
            ShadowMediaMetadataRetriever.addMetadata(source,
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            afd.close();
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durations.get(source), 0));
    }

    /** The bundled file that the app's player is playing, or null when it plays nothing. */
    public static String playing() {
        MediaPlayer player = AppUtils.player;
        return player != null && player.isPlaying() ? names.get(shadowOf(player).getDataSource()) : null;
    }
}
