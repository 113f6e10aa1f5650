/*
 * Shows a full-screen interstitial ad as an in-between screen, then sends the user on to the
 * screen named in the launching intent's "GoTo" extra. onCreate reads that extra, requests an ad
 * and registers a listener. The listener shows the ad as soon as it loads. Closing the ad and
 * failing to load it both lead to the same routing step, which opens SavedHistoryActivity when
 * that name matches and then finishes this screen.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.activty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import evdeto.postermaker.flyermaker.thumbnailmaker.R;

public class LoadingAdsActivity extends AppCompatActivity {
    String logTag = "LoadingAdsActivity  ";

    InterstitialAd interstitialAd;
    /**
     * Holds the "GoTo" extra, which both routing callbacks compare by exact string.
     */
    String destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_ads);
        Bundle bundle = getIntent().getExtras();
        // With no extras, finish() only marks the activity to close, so the ad setup below still
        // runs.
        if (null != bundle) {
            destination = bundle.getString("GoTo");
        } else
            finish();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(logTag, "AdListener onAdLoaded");
                // The ad is shown from this callback, so it appears only after loading completes.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(logTag, "AdListener onAdFailedToLoad");
                // A failed load routes the same way as a closed ad, so the user still reaches the
                // destination without seeing an ad.
                if (destination.equals("SavedHistoryActivity")) {
                    startActivity(new Intent(LoadingAdsActivity.this, SavedHistoryActivity.class));
                } else if (destination.equals("PosterActivity")) {

                }
                finish();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(logTag, "AdListener onAdOpened");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(logTag, "AdListener  onAdClosed");

                if (destination.equals("SavedHistoryActivity")) {
                    startActivity(new Intent(LoadingAdsActivity.this, SavedHistoryActivity.class));
                } else if (destination.equals("PosterActivity")) {

                }
                // Finishing after starting the destination keeps this screen off the back stack,
                // so Back from the destination does not return here.
                finish();

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(logTag, "AdListener onAdLeftApplication");
            }
        });
    }
}
