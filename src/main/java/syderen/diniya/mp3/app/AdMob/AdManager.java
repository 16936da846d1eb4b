/*
 * Requests Google Mobile Ads. The constructor sets the interstitial's unit id and starts its only
 * load, and showInterstitial shows the ad only once that load has finished; otherwise the call
 * does nothing.
 */
package syderen.diniya.mp3.app.AdMob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import syderen.diniya.mp3.app.R;

public class AdManager {

    private final InterstitialAd interstitialAd;

    /** Starts loading an interstitial, so that one may be ready for showInterstitial. */
    public AdManager(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobBanner(AdView adView) {
        // Each call sends a fresh, empty request to the given banner.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
