package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Stand-in for the Unity Ads SDK, whose ads come only from Unity's ad server (not to be had here).
// With no server, only test mode has ads: the game's placements "video" and "rewardedVideo". Its
// state belongs to the Activity of the latest initialize, and callbacks are posted to the main
// looper, as the SDK calls back on the main thread.
public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final List<String> PLACEMENTS = Arrays.asList("video", "rewardedVideo");
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static Activity owner;
    private static String gameId;
    private static boolean testMode;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        if (activity != owner) {
            owner = activity;
            listeners.clear();
        }
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        if (!hasGame()) {
            post(() -> listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Game ID is empty"));
        } else if (testMode) {
            for (String placementId : PLACEMENTS) {
                post(() -> listener.onUnityAdsReady(placementId));
            }
        }
    }

    public static boolean isReady(String placementId) {
        return testMode && hasGame() && PLACEMENTS.contains(placementId);
    }

    private static boolean hasGame() {
        return gameId != null && !gameId.isEmpty();
    }

    /**
     * The Activity argument is ignored, there is no isReady check, and every registered listener
     * is told COMPLETED. The Unity Ads SDK plays the ad from that Activity and reports how it
     * ended.
     */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : listeners) {
            post(() -> listener.onUnityAdsStart(placementId));
            post(() -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
