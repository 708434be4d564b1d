// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * The ad server's part in this stand-in: it answers every load later on the main looper. An
 * AdMob id (ca-app-pub-DIGITS/DIGITS) or an Ad Manager id (/DIGITS/PATH) gets an ad; any other id
 * gets a LoadAdError of code 1 (invalid request).
 */
public final class StandInServer {
    static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    static final String TAG = "Ads";
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+|/\\d+/\\S+");

    /** What a load gets back. */
    public interface Answer {
        void onLoaded(ResponseInfo responseInfo);

        void onFailed(LoadAdError error);
    }

    private StandInServer() {
    }

    public static void load(final String adUnitId, final Answer answer) {
        final boolean valid = adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
        // Answers on the next main-looper turn; the SDK first asks the ad server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    Log.i(TAG, "ad loaded for " + adUnitId);
                    answer.onLoaded(responseFor(adUnitId));
                } else {
                    Log.i(TAG, "invalid ad unit id " + adUnitId);
                    answer.onFailed(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                            "Invalid request: ad unit id '" + adUnitId + "' is malformed", ERROR_DOMAIN));
                }
            }
        });
    }

    /** Answers the load of a full-screen ad: the ad that create makes of the response, or the error. */
    public static <AdT> void load(String adUnitId, final AdLoadCallback<AdT> callback,
                                  final Function<ResponseInfo, AdT> create) {
        load(adUnitId, new Answer() {
            @Override
            public void onLoaded(ResponseInfo responseInfo) {
                callback.onAdLoaded(create.apply(responseInfo));
            }

            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    /** The revenue of one impression, reported to the ad's OnPaidEventListener. */
    public static AdValue impressionValue() {
        // Always 1000 micros, 0.001 USD, at precision 1; the SDK reports what the ad earned.
        return new AdValue(1, "USD", 1000);
    }

    private static ResponseInfo responseFor(String adUnitId) {
        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "Default");
        return new ResponseInfo(UUID.randomUUID().toString(), AdMobAdapter.class.getName(),
                new AdapterResponseInfo("admob", adUnitId, "AdMob (default)", "AdMob Network"), extras);
    }
}
