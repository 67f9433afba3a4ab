/*
 * Launches Screen1 under Robolectric and checks what its two ad components report through the log.
 * The stub SDK posts its callbacks to the main looper, so drain idles that looper before reading
 * and clears the log afterwards. That way each check sees only what happened since the previous
 * drain. events keeps lines by class-name prefix, so two components of one class share a stream,
 * and lines of other classes are dropped rather than kept for later.
 */
package com.dordero.gsmromaissaa.guide_for;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.UnityInterstitialAd;
import com.google.appinventor.components.runtime.UnityRewardedVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds.FinishState;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
    /**
     * Every not-ready case below expects exactly this one line, with its message.
     */
    private static final List<String> NOT_DISPLAYED = singletonList("AdFailedToDisplay [Ad Failed to Display]");
    private Screen1 screen;
    private List<String> loaded;

    @Before
    public void launch() {
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // Keeps the ready events that onCreate caused, since setup leaves them posted and this
        // first drain is what runs them.
        loaded = drain();
    }

    /** Runs the main looper, then takes what reached Screen1's log since the last call. */
    private static List<String> drain() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> log = ShadowLog.getLogsForTag("Screen1").stream().map(item -> item.msg).collect(toList());
        // Without clearing, ShadowLog keeps every line, and later checks would see earlier events
        // again.
        ShadowLog.clear();
        return log;
    }

    /** The events of one component since the last drain, without its name. */
    private static List<String> events(Component ad) {
        // The trailing space limits the match to the whole simple class name, which is cut off
        // along with it.
        String name = ad.getClass().getSimpleName() + " ";
        return drain().stream().filter(msg -> msg.startsWith(name)).map(msg -> msg.substring(name.length())).collect(toList());
    }

    @Test
    public void loadsBothAds() {
        // Each listener hears ready for both test placements, whichever one it created, because
        // the stub announces its whole list. The interstitial's lines come first because it is set
        // up first in onCreate.
        assertEquals(asList("UnityInterstitialAd AdIsReady [video]", "UnityInterstitialAd AdIsReady [rewardedVideo]",
                "UnityRewardedVideoAd AdIsReady [video]", "UnityRewardedVideoAd AdIsReady [rewardedVideo]"), loaded);
        // The rewarded ad with its Game ID set first, as the designer sets it.
        UnityRewardedVideoAd rewarded = new UnityRewardedVideoAd(screen);
        rewarded.GameID(Screen1.GAME_ID);
        rewarded.TestMode(true);
        rewarded.CreateRewardedAd("rewardedVideo");
        assertEquals(asList("AdIsReady [video]", "AdIsReady [rewardedVideo]"), events(rewarded));
    }

    @Test
    public void displaysReadyAds() {
        // The stub's show posts Start and Finish to every registered listener, and events keeps
        // only the interstitial's lines. The true comes from the stub's fixed COMPLETED state.
        screen.interstitialAd.DisplayInterstitialAd();
        assertEquals(asList("AdIsStarted [video]", "AdIsFinished [video, true]"), events(screen.interstitialAd));
        screen.rewardedVideoAd.DisplayRewardedAd();
        assertEquals(asList("AdIsStarted [rewardedVideo]", "AdIsFinished [rewardedVideo, true]"), events(screen.rewardedVideoAd));
        screen.interstitialAd.CreateInterstitialAd("rewardedVideo");
        // Discards whatever re-creating the placement logged, so the next check holds only the
        // display's events.
        drain();
        screen.interstitialAd.DisplayInterstitialAd();
        assertEquals(asList("AdIsStarted [rewardedVideo]", "AdIsFinished [rewardedVideo, true]"), events(screen.interstitialAd));
    }

    @Test
    public void failsToDisplayAdsThatAreNotReady() {
        // Before Create..., on components of their own.
        new UnityInterstitialAd(screen).DisplayInterstitialAd();
        assertEquals(NOT_DISPLAYED, events(screen.interstitialAd));
        new UnityRewardedVideoAd(screen).DisplayRewardedAd();
        assertEquals(NOT_DISPLAYED, events(screen.rewardedVideoAd));
        // A placement that the game lacks.
        screen.interstitialAd.CreateInterstitialAd("banner");
        drain();
        screen.interstitialAd.DisplayInterstitialAd();
        assertEquals(NOT_DISPLAYED, events(screen.interstitialAd));
        screen.rewardedVideoAd.CreateRewardedAd("banner");
        drain();
        screen.rewardedVideoAd.DisplayRewardedAd();
        assertEquals(NOT_DISPLAYED, events(screen.rewardedVideoAd));
        // Out of test mode.
        screen.interstitialAd.TestMode(false);
        screen.interstitialAd.CreateInterstitialAd("video");
        screen.interstitialAd.DisplayInterstitialAd();
        assertEquals(NOT_DISPLAYED, events(screen.interstitialAd));
        screen.rewardedVideoAd.TestMode(false);
        screen.rewardedVideoAd.CreateRewardedAd("rewardedVideo");
        screen.rewardedVideoAd.DisplayRewardedAd();
        assertEquals(NOT_DISPLAYED, events(screen.rewardedVideoAd));
    }

    @Test
    public void passesOnSdkErrorsAsAdLoadError() {
        // An empty Game ID makes the stub post an error whose message becomes the AdLoadError
        // argument. The rewarded ad reports it from GameID alone.
        screen.interstitialAd.GameID("");
        screen.interstitialAd.CreateInterstitialAd("video");
        assertEquals(singletonList("AdLoadError [Game ID is empty]"), events(screen.interstitialAd));
        screen.rewardedVideoAd.GameID("");
        assertEquals(singletonList("AdLoadError [Game ID is empty]"), events(screen.rewardedVideoAd));
    }

    @Test
    public void tellsHowAnAdEnded() throws ReflectiveOperationException {
        // The rewarded component keeps its SDK listener in the private field rewardedAd, while the
        // interstitial is called as the listener itself. Renaming that field breaks this test.
        Field rewardedListener = UnityRewardedVideoAd.class.getDeclaredField("rewardedAd");
        rewardedListener.setAccessible(true);
        IUnityAdsListener rewarded = (IUnityAdsListener) rewardedListener.get(screen.rewardedVideoAd);
        // Passing null shows the components must not throw on it. Six calls give four lines, so
        // one of the three states is logged by neither component. The assertion fixes only the
        // order of the rest.
        for (FinishState state : asList(FinishState.SKIPPED, FinishState.ERROR, null)) {
            screen.interstitialAd.onUnityAdsFinish("video", state);
            rewarded.onUnityAdsFinish("video", state);
        }
        assertEquals(asList("UnityInterstitialAd AdIsFinished [video, false]", "UnityRewardedVideoAd AdIsFinished [video, false]",
                "UnityInterstitialAd AdFailedToLoad [video]", "UnityRewardedVideoAd AdFailedToLoad [video]"), drain());
    }

    @Test
    public void holdsItsOwnPermission() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = screen.getPackageManager();
        // Manifest is the app's generated class in this package. The permission must be declared
        // with signature protection and also requested by the app.
        PermissionInfo permission = packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        String[] held = packageManager.getPackageInfo(screen.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(asList(held).contains(Manifest.permission.C2D_MESSAGE));
    }
}
