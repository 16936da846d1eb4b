/*
 * Drives MainActivity, PlayerActivity and MediaPlayerService together under Robolectric.
 * Robolectric only records startActivity and startService, so the helpers take the recorded
 * intents and build the next activity or deliver the command by hand. One ServiceController per
 * test keeps the same service instance, and so the same mediaPlayer, across commands.
 * MediaPlayerService's static fields persist between tests.
 */
package syderen.diniya.mp3.app.Services;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import syderen.diniya.mp3.app.Activities.MainActivity;
import syderen.diniya.mp3.app.Activities.PlayerActivity;
import syderen.diniya.mp3.app.Database;
import syderen.diniya.mp3.app.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity main;
    private ServiceController<MediaPlayerService> service;

    @Before
    public void launch() {
        // Robolectric's MediaPlayer stands in for the device's decoder.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // An earlier test may leave shuffle on, and the static field would carry over.
        MediaPlayerService.isShuffleOn = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeList() {
        // The skip receiver outlives the test in the process-wide LocalBroadcastManager.
        main.onBackPressed();
    }

    private PlayerActivity tapRow(int position) {
        ((ListView) main.findViewById(R.id.surahs_list)).performItemClick(null, position, position);
        return openPlayer(main);
    }

    private PlayerActivity openPlayer(Activity from) {
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private MediaPlayerService runService() {
        // Each call takes the oldest recorded start intent, so calls must follow the app's
        // startService calls one for one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Created once per test; later intents go to the same instance, as Android reuses a
        // running started service.
        if (service == null)
            service = Robolectric.buildService(MediaPlayerService.class, intent).create();
        return service.withIntent(intent).startCommand(0, 1).get();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs only tasks already due, so the 500 ms check posted by a skip waits for
        // idleFor.
        shadowOf(getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingARowPlaysThatTrack() {
        PlayerActivity player = tapRow(2);
        assertEquals(Database.surahNamesArb[2], player.getIntent().getStringExtra("surah_name"));
        // "3" is surahTotalVersus[2], handed on by MainActivity in the player intent.
        assertEquals("3", player.getIntent().getStringExtra("surah_versus"));
        assertTrue(runService().mediaPlayer.isPlaying());
        assertEquals("audio/003.mp3", MediaPlayerService.streamURL);
    }

    @Test
    public void aLaunchWithATrackNameOpensThePlayer() {
        // A plain launch starts no player; only a launch carrying a track name does.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent launch = new Intent(main, MainActivity.class).putExtra("surah_name", Database.surahNamesArb[4])
                .putExtra("surah_versus", "5").putExtra("surah_url", "audio/005.mp3");
        MainActivity launched = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        PlayerActivity player = openPlayer(launched);
        runService();
        assertEquals("audio/005.mp3", MediaPlayerService.streamURL);
        assertEquals(Database.surahNamesArb[4], text(player, R.id.surah_name));
        // Back is pressed on this second list too, so its skip receiver is removed as main's is in
        // closeList.
        launched.onBackPressed();
    }

    @Test
    public void nextAndPreviousMoveTheServiceAndStopAtTheEnds() {
        // A list destroyed other than by Back, as on rotation, must not handle skips too.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        PlayerActivity player = tapRow(0);
        runService();
        click(player, R.id.next_btn);
        runService();
        assertEquals("audio/002.mp3", MediaPlayerService.streamURL);
        // Advancing the clock by 500 ms lets PlayerActivity's delayed check see the new streamURL
        // and show row 1's name.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Database.surahNamesArb[1], text(player, R.id.surah_name));

        click(player, R.id.previous_btn);
        runService();
        assertEquals("audio/001.mp3", MediaPlayerService.streamURL);
        click(player, R.id.previous_btn);
        assertEquals("This is the first Nachid", ShadowToast.getTextOfLatestToast());

        // This opens a new player on the last row, where next gives only the toast.
        PlayerActivity last = tapRow(23);
        runService();
        click(last, R.id.next_btn);
        assertEquals("This is the last Nachid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playPauseResumesTheTrackAndShuffleToggles() {
        PlayerActivity player = tapRow(5);
        // The player object is kept so that pause and resume can be checked on this very object.
        MediaPlayer track = runService().mediaPlayer;
        click(player, R.id.play_pause_btn);
        runService();
        assertFalse(track.isPlaying());
        assertEquals("Play", text(player, R.id.play_pause_btn));
        click(player, R.id.play_pause_btn);
        // The same object proves the resume path: the url equals streamURL, so play calls start()
        // and does not reload.
        assertSame(track, runService().mediaPlayer);
        assertTrue(track.isPlaying());

        click(player, R.id.shuffle_btn);
        assertTrue(MediaPlayerService.isShuffleOn);
        assertEquals("Shuffle: on", text(player, R.id.shuffle_btn));
        click(player, R.id.next_btn);
        runService();
        // MainActivity chooses the index, so the check is only that streamURL is the asset at
        // whichever index it chose.
        assertEquals(Database.TAWFEEQ_AS_SAYEGH[MediaPlayerService.currentStationIndex], MediaPlayerService.streamURL);
        click(player, R.id.shuffle_btn);
        assertFalse(MediaPlayerService.isShuffleOn);
    }
}
