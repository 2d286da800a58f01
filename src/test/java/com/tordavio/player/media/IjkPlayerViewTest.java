/*
 * Plays a URI with headers through IjkPlayerView on Robolectric's shadowed MediaPlayer and checks
 * that the recording shadow saw the same URI and headers and that the view is playing. It then
 * fires completion and error and checks that the config builder's listeners heard both, in order.
 */
package com.tordavio.player.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.lansatec.app.AppTestSupport.RecordingMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingMediaPlayer.class)
public class IjkPlayerViewTest {

    @Test
    public void playsTheUriWithHeadersAndReportsCompletionAndError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IjkPlayerView view = new IjkPlayerView(activity, null);
        List<String> events = new ArrayList<>();
        view.getConfig().getBuilder()
                .setCompletionListener(player -> events.add("completed"))
                .setErrorListener((player, what, extra) -> events.add("error " + what));
        Uri uri = Uri.parse("http://live.example/cctv1.m3u8");
        Map<String, String> headers = Collections.singletonMap("Referer", "http://live.example/");
        // The shadow accepts only a data source it holds media info for, keyed by context, URI and
        // headers, so these must match what the view passes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri, headers), new ShadowMediaPlayer.MediaInfo());

        view.setVideoUri(uri, headers);
        view.start();
        // The shadow prepares asynchronously on the main looper; idling it lets preparation finish
        // and playback start before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(uri, RecordingMediaPlayer.last().getSourceUri());
        assertEquals(headers, RecordingMediaPlayer.last().headers);
        assertTrue(view.isPlaying());
        RecordingMediaPlayer.last().invokeCompletionListener();
        RecordingMediaPlayer.last().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(Arrays.asList("completed", "error " + MediaPlayer.MEDIA_ERROR_SERVER_DIED), events);
    }
}
