/*
 * Plays one asset at a time as a started service. startAction packs an action and a track into an
 * intent, onStartCommand dispatches on it, and play either resumes the loaded MediaPlayer or
 * replaces it. streamName and streamURL change only after a new track has started, so they name
 * what is loaded.
 */
package syderen.diniya.mp3.app.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;

/**
 * Plays one track at a time from the app's assets. The static fields are shared with
 * MainActivity and PlayerActivity.
 */
public class MediaPlayerService extends Service {

    public static int currentStationIndex;
    public static List<String> surahList;
    public static boolean isShuffleOn;
    public static String totalVersus, streamName, streamURL;

    MediaPlayer mediaPlayer;

    /** Starts the service with "action_play" or "action_pause" for the given track. */
    public static void startAction(Context context, String action, String name, String url) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(action);
        intent.putExtra("surah_name", name);
        intent.putExtra("surah_url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Comparing from the constant's side keeps a null action from throwing; unknown actions
        // are ignored.
        if ("action_play".equals(intent.getAction())) {
            play(intent.getStringExtra("surah_name"), intent.getStringExtra("surah_url"));
        } else if ("action_pause".equals(intent.getAction()) && mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // If the system kills the service, it is not restarted until the next startService.
        return START_NOT_STICKY;
    }

    /** Resumes the current track when asked for it again, else plays the asset at url. */
    private void play(String name, String url) {
        // The same url with a live player means a resume: start() continues from the paused
        // position without reopening the asset.
        if (mediaPlayer != null && url.equals(streamURL)) {
            mediaPlayer.start();
            return;
        }
        release();
        mediaPlayer = new MediaPlayer();
        // The offset and length pick the asset out of the package file that the descriptor opens.
        // The descriptor is closed once the data source is set.
        try (AssetFileDescriptor descriptor = getAssets().openFd(url)) {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            streamName = name;
            streamURL = url;
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed load mediaPlayer is null, so a pause does nothing and the next play
            // loads again.
            release();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding, so the service is reached only through startService.
        return null;
    }
}
