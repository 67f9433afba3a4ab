/*
 * Sets up one interstitial and one rewarded Unity ad when the screen is created. Both use the same
 * Game ID with test mode on. Each event they raise becomes one log line, "<class> <event> [args]",
 * which the tests read back.
 */
package com.dordero.gsmromaissaa.guide_for;

import android.os.Bundle;
import android.util.Log;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.UnityInterstitialAd;
import com.google.appinventor.components.runtime.UnityRewardedVideoAd;

import java.util.Arrays;

// The app's screen: it builds both ad components and writes every event that reaches it to the log.
public class Screen1 extends Form {
    /**
     * Any non-empty value works with the stub SDK. An empty one yields AdLoadError instead of
     * ready ads.
     */
    static final String GAME_ID = "1234567";
    UnityInterstitialAd interstitialAd;
    UnityRewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new UnityInterstitialAd(this);
        interstitialAd.GameID(GAME_ID);
        interstitialAd.TestMode(true);
        interstitialAd.CreateInterstitialAd("video");
        // The rewarded ad hands the SDK its listener when GameID is set, or in CreateRewardedAd once
        // a Game ID is set; here GameID comes last.
        rewardedVideoAd = new UnityRewardedVideoAd(this);
        rewardedVideoAd.CreateRewardedAd("rewardedVideo");
        rewardedVideoAd.TestMode(true);
        rewardedVideoAd.GameID(GAME_ID);
    }

    @Override
    public void dispatchEvent(Component component, String eventName, Object... args) {
        // Arrays.toString gives the bracketed argument list, as in "AdIsFinished [video, true]".
        // The tests compare these strings exactly, so changing this format breaks them.
        Log.i("Screen1", component.getClass().getSimpleName() + " " + eventName + " " + Arrays.toString(args));
    }
}
