/*
 * Robolectric checks of MainActivity's launch screen, menu actions and Back handling. A fresh
 * activity is built for each test through the field initializer, and closeList presses Back after
 * each test.
 */
package syderen.diniya.mp3.app.Activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import syderen.diniya.mp3.app.R;
import syderen.diniya.mp3.app.Services.MediaPlayerService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each method, so this runs once per test. setup() takes
     * the activity through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void closeList() {
        // The skip receiver outlives the test in the process-wide LocalBroadcastManager.
        activity.onBackPressed();
    }

    @Test
    public void launchShowsTitleFontBackgroundTracksAndMenu() throws InterruptedException {
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("fonts/app_font.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());

        ImageView background = activity.findViewById(R.id.background);
        // The background arrives asynchronously, so this waits at most 100 × 50 ms = 5 s. It idles
        // the main looper each time so a posted result is applied, and it stops as soon as a
        // drawable is set.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(background.getDrawable());

        ListView list = activity.findViewById(R.id.surahs_list);
        assertEquals(24, list.getAdapter().getCount());
        // Position 23 is the last of the 24 rows. A null convertView makes the adapter inflate a
        // new row, whose verse text comes from surahTotalVersus[23] = "9".
        View last = list.getAdapter().getView(23, null, list);
        assertEquals("24.انشودة اتيتك يا خالقي باكيا", ((TextView) last.findViewById(R.id.surah_name_arb)).getText());
        assertEquals("Al-Humazah", ((TextView) last.findViewById(R.id.surah_name_eng)).getText());
        assertEquals("Verses: 9", ((TextView) last.findViewById(R.id.surah_versus)).getText());
        assertEquals(3, shadowOf(activity).getOptionsMenu().size());
    }

    @Test
    public void menuSharesTheStoreLinkOpensOtherAppsAndHomeGoesBack() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share intent is wrapped in a chooser, so the text sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=syderen.diniya.mp3.app",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_other_aps);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsWithoutAStoreShowsAToast() {
        // With activity checking on, starting an intent that no installed activity handles throws,
        // as on a device without the store. The activity answers with the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals("Google play not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterBackASkipNoLongerReachesTheList() {
        // Index 0 is set so that a handled "action_next" would change it. After Back it must stay
        // 0, with no toast.
        MediaPlayerService.currentStationIndex = 0;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_next"));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, MediaPlayerService.currentStationIndex);
        assertNull(ShadowToast.getLatestToast());
    }
}
