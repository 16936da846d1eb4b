/*
 * Lists the 24 tracks, opens PlayerActivity for a tapped row or for track extras passed in the
 * launching intent, and moves to the next or previous track when matching local broadcasts arrive.
 * The list click handler writes the current index and path list into static fields of
 * MediaPlayerService, and the broadcast receiver later reads and changes those same fields.
 * setPlayer registers the receiver in onCreate, and onBackPressed and onDestroy each try to
 * unregister it. AdManager supplies the banner and the interstitial shown after a launch from
 * extras.
 */
package syderen.diniya.mp3.app.Activities;

import syderen.diniya.mp3.app.AdMob.AdManager;
import syderen.diniya.mp3.app.Adapters.SurahListAdapter;
import syderen.diniya.mp3.app.Database;
import syderen.diniya.mp3.app.R;
import syderen.diniya.mp3.app.Services.MediaPlayerService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reused for every launch, so each launch overwrites the three
     * extras before calling startActivity.
     */
    private Intent playerIntent;
    boolean appRunning;
    private String[] surahNamesEng;
    private String[] surahNamesArb;
    private String[] surahTotalVersus;
    private String[] surahLinks;
    SurahListAdapter adapter;
    ProgressBar progressBar;
    private List<String> surahUrlsList;
    ImageView background;
    String  surahNameStr, surahUrlStr;
    AdView adBanner;

    int qariIndex;
    AdManager adManager;

    IntentFilter filter;
    LocalBroadcastManager broadcastManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_eng);
        // A launch without a "surah_name" extra makes getStringExtra return null, so the equals
        // call throws and the catch skips the player launch; execution then goes on to setPlayer.
        final Intent intent = getIntent();
        qariIndex = 1;
        appRunning = true;
        playerIntent = new Intent(MainActivity.this, PlayerActivity.class);
        progressBar = findViewById(R.id.progressbar);
        // Both the adapter arrays and the path list are read only when a row is tapped, so by then
        // both are filled.
        initView();
        generateLinks();
        adManager = new AdManager(MainActivity.this);
        if (intent != null) {
            try {
                if (!getIntent().getStringExtra("surah_name").equals("")) {
                    playerIntent.putExtra("surah_name", intent.getStringExtra("surah_name"));
                    playerIntent.putExtra("surah_versus", intent.getStringExtra("surah_versus"));
                    playerIntent.putExtra("surah_url", intent.getStringExtra("surah_url"));
                    startActivity(playerIntent);
                    adManager.showInterstitial();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setPlayer();

        progressBar.setVisibility(View.GONE);
        adBanner = findViewById(R.id.admob_banner);
        adManager.showAdmobBanner(adBanner);

        Glide.with(MainActivity.this).load(R.drawable.quran_bg_1).into(background);


    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.app_name_font)));
        findViewById(R.id.download_btn).setVisibility(View.GONE);
        background = findViewById(R.id.background);
        ListView surahsList = findViewById(R.id.surahs_list);
        adapter = new SurahListAdapter(this);
        surahsList.setAdapter(adapter);
        surahNamesEng = adapter.getSurahNameEng();
        surahNamesArb = adapter.getSurahNamesArb();
        surahTotalVersus = adapter.getSurahTotalVersus();
        surahsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes surahNamesArb, surahTotalVersus and the path list
                // alike, so all three arrays must keep one order. Storing the index and the list
                // in the service gives the receiver a starting point for next and previous.
                MediaPlayerService.currentStationIndex = position;
                playerIntent.putExtra("surah_name", surahNamesArb[position]);
                playerIntent.putExtra("surah_versus", surahTotalVersus[position]);
                playerIntent.putExtra("surah_url", surahUrlsList.get(position));
                startActivity(playerIntent);
                MediaPlayerService.surahList = surahUrlsList;
            }
        });
    }


    private void generateLinks() {
        // Arrays.asList returns a fixed-size list backed by the array, so it keeps the table's 24
        // entries in order.
        surahUrlsList = Arrays.asList(Database.TAWFEEQ_AS_SAYEGH);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch falls through to the super call below, so its return value decides whether
        // the item counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_rate_us) {
            try {
                // The market scheme needs an installed app that handles it; without one,
                // startActivity throws and the toast is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                Toast.makeText(this, "Google play not installed", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.action_share) {
            shareIt();
        } else if (item.getItemId() == R.id.action_other_aps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // With this flag, resetting the task clears the share chooser, so the user returns to this
        // activity and not to the chooser.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share " + this.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }


    private void print(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appRunning = false;
        try {
            // Any failure from this unregistration or load is only logged.
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
            Glide.with(MainActivity.this).load(R.drawable.pause).into(background);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for skip requests sent through the local broadcast manager. The receiver is
     * unregistered in onBackPressed and onDestroy.
     */
    private void setPlayer() {
        // The same LocalBroadcastManager instance is kept in a field so that onBackPressed and
        // onDestroy can unregister the receiver.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        filter = new IntentFilter();
        filter.addAction("action_previous");
        filter.addAction("action_next");
        broadcastManager.registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * Runs on the main thread, because LocalBroadcastManager delivers to the registering context's
     * main looper.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("action_next")) {
                try {
                    // With 24 tracks the last index is 23, so "next" is allowed only from indexes
                    // 0 to 22. For example, index 5 with shuffle off becomes 6 and plays title 6
                    // with path 6. With shuffle on, any index may be picked instead, including the
                    // current one.
                    if (MediaPlayerService.currentStationIndex < 23) {
                        if (MediaPlayerService.isShuffleOn)
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        else MediaPlayerService.currentStationIndex++;
                        // The title comes from the static table and the path from the service's
                        // list; both are read at the same new index.
                        MediaPlayerService.startAction(MainActivity.this, "action_play",
                                Database.surahNamesArb[MediaPlayerService.currentStationIndex],
                                MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        // Cleared after every step, because this receiver has no verse count for
                        // the new track.
                        MediaPlayerService.totalVersus = "0";
                    } else {
                        print("This is the last Nachid");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");
                }
                // Runs whether the step happened, hit a boundary or failed.
                setValues();

            } else if (action.equalsIgnoreCase("action_previous")) {
                try {
                    // Index 0 is the first track, so "previous" shows the boundary toast instead
                    // of moving to -1.
                    if (MediaPlayerService.currentStationIndex > 0) {
                        if (MediaPlayerService.isShuffleOn)
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        else MediaPlayerService.currentStationIndex--;

                        MediaPlayerService.startAction(MainActivity.this, "action_play",
                                Database.surahNamesArb[MediaPlayerService.currentStationIndex],
                                MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));
                        MediaPlayerService.totalVersus = "0";
                    } else {
                        print("This is the first Nachid");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to process request");

                }
                setValues();
            }
        }
    };

    private void setValues() {
        // The Handler takes the current thread's looper, which is the main one here. It copies the
        // service's streamName and streamURL into fields half a second later rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                surahNameStr = MediaPlayerService.streamName;
                surahUrlStr = MediaPlayerService.streamURL;
            }
        }, 500);

    }

    /**
     * nextInt(24) yields 0 to 23, any of the 24 tracks.
     */
    private int getRandomIndex() {
        return new Random().nextInt(24);
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the activity first. The receiver is then unregistered, and
        // onDestroy tries once more inside its own try block.
        super.onBackPressed();
        try {
            if (broadcastManager != null)
                broadcastManager.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
