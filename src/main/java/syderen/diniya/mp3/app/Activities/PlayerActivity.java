/*
 * Shows the track being played and turns taps into commands for MediaPlayerService. Play and pause
 * go to the service directly as start intents. Next and previous go out as local broadcasts that
 * MainActivity handles, and afterwards the screen reads the service's streamName and streamURL to
 * catch up. The verse count and the shuffle state live in the service's static fields, so every
 * screen shares them.
 */
package syderen.diniya.mp3.app.Activities;

import syderen.diniya.mp3.app.R;
import syderen.diniya.mp3.app.Services.MediaPlayerService;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The track this screen shows. It is sent with every play and pause, so the service can tell a
     * resume (the same url as streamURL) from a new track.
     */
    private String surahNameStr, surahUrlStr;
    /**
     * Only this screen sets it, in showTrack and on each play/pause tap; it is never read back
     * from the service.
     */
    private boolean playing;
    TextView surahName, surahVersus;
    Button playPauseButton, shuffleButton;

    /** Shows and plays the track of the "surah_name", "surah_versus" and "surah_url" extras. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        surahName = findViewById(R.id.surah_name);
        surahVersus = findViewById(R.id.surah_versus);
        playPauseButton = findViewById(R.id.play_pause_btn);
        shuffleButton = findViewById(R.id.shuffle_btn);
        playPauseButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.previous_btn).setOnClickListener(this);

        // Must be set before showTrack, which formats the verse label from this field.
        MediaPlayerService.totalVersus = getIntent().getStringExtra("surah_versus");
        showTrack(getIntent().getStringExtra("surah_name"), getIntent().getStringExtra("surah_url"));
        MediaPlayerService.startAction(this, "action_play", surahNameStr, surahUrlStr);
        // Reads the shared flag, so a toggle made on an earlier player screen shows here too.
        shuffleButton.setText(MediaPlayerService.isShuffleOn ? R.string.shuffle_on : R.string.shuffle_off);
    }

    private void showTrack(String name, String url) {
        surahNameStr = name;
        surahUrlStr = url;
        playing = true;
        surahName.setText(name);
        surahVersus.setText(getString(R.string.verses, MediaPlayerService.totalVersus));
        playPauseButton.setText(R.string.pause);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_btn) {
            skip("action_next");
        } else if (view.getId() == R.id.previous_btn) {
            skip("action_previous");
        } else if (view.getId() == R.id.play_pause_btn) {
            // The new value picks the action. Turning true sends "action_play", which resumes the
            // loaded player because the url matches streamURL.
            playing = !playing;
            MediaPlayerService.startAction(this, playing ? "action_play" : "action_pause", surahNameStr, surahUrlStr);
            playPauseButton.setText(playing ? R.string.pause : R.string.play);
        } else if (view.getId() == R.id.shuffle_btn) {
            // Only the shared flag changes; no intent is sent to the service.
            MediaPlayerService.isShuffleOn = !MediaPlayerService.isShuffleOn;
            shuffleButton.setText(MediaPlayerService.isShuffleOn ? R.string.shuffle_on : R.string.shuffle_off);
        }
    }

    /**
     * MainActivity handles the skip and moves the service to the other track. Like its setValues,
     * the player reads the service's track 500 ms later, and shows it if it has changed.
     */
    private void skip(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null streamURL means nothing has played yet. An unchanged one, as when the
                // skip did not move the service, leaves the screen as it is.
                if (MediaPlayerService.streamURL != null && !MediaPlayerService.streamURL.equals(surahUrlStr))
                    showTrack(MediaPlayerService.streamName, MediaPlayerService.streamURL);
            }
        }, 500);
    }
}
