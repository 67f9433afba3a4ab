/*
 * Wraps the Unity Ads SDK as a non-visible App Inventor component for interstitial ads, with the
 * component itself serving as the SDK listener. GameID and TestMode only store values.
 * CreateInterstitialAd reads those values when it initializes the SDK and records the placement to
 * show. DisplayInterstitialAd shows that placement if the SDK reports it ready, and otherwise
 * raises AdFailedToDisplay. SDK callbacks come back through the four listener methods and are
 * re-raised as block events, so GameID and TestMode must be set before CreateInterstitialAd, and
 * CreateInterstitialAd must run before DisplayInterstitialAd.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

@DesignerComponent(category = ComponentCategory.MONETIZATION, description = "Unity Ads Interestitial ads ", iconName = "images/unity.png", nonVisible = true, version = 1)
@SimpleObject
@UsesActivities(activities = {@ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "true", name = "com.unity3d.services.ads.adunit.AdUnitActivity", theme = "@android:style/Theme.NoTitleBar.Fullscreen"), @ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "true", name = "com.unity3d.services.ads.adunit.AdUnitTransparentActivity", theme = "@android:style/Theme.Translucent.NoTitleBar.Fullscreen"), @ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "false", name = "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity", theme = "@android:style/Theme.Translucent.NoTitleBar.Fullscreen"), @ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "false", name = "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity", theme = "@android:style/Theme.NoTitleBar.Fullscreen")})
@UsesLibraries(libraries = "unity.jar, unity.aar")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class UnityInterstitialAd extends AndroidNonvisibleComponent implements Component, IUnityAdsListener {
    // Taken from the container in the constructor, and used both to initialize the SDK and as the
    // host activity for showing the ad.
    private Activity activity;
    private HVArrangement arrangement2;
    private Context context;
    private String bplacementId;
    // Read only when CreateInterstitialAd initializes the SDK, so changing it afterwards has no
    // effect until CreateInterstitialAd is called again.
    private String gameId;
    private IUnityAdsListener myAdsListener;
    private IUnityAdsListener myAdsListener2;
    private String packageName;
    // Placement recorded by the latest CreateInterstitialAd call; DisplayInterstitialAd checks and
    // shows only this placement.
    private String iplacementId;
    private IUnityAdsListener interstitialAd;
    // Passed to the SDK at initialization, so, like gameId, it only takes effect on the next
    // CreateInterstitialAd call.
    private boolean utestmode;
    private View bannerView;
    private String Pname;

    // The SDK reports readiness per placement, and this forwards every report without comparing it
    // to iplacementId, so blocks may see ids other than the one they created.
    @Override
    public void onUnityAdsReady(String placementId) {
        AdIsReady(placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        AdIsStarted(placementId);
    }

    // COMPLETED raises AdIsFinished with true and SKIPPED raises it with false. ERROR raises
    // AdFailedToLoad with the placement id as its message, and any other state raises nothing.
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (finishState == UnityAds.FinishState.COMPLETED) {
            AdIsFinished(placementId, true);
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
            AdIsFinished(placementId, false);
        } else if (finishState == UnityAds.FinishState.ERROR) {
            AdFailedToLoad(placementId);
        }
    }

    // The SDK error kind is dropped; only the message text reaches the AdLoadError event.
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        AdLoadError(message);
    }

    // activity and context both come from the same container context, which the SDK calls below
    // use as an Activity.
    public UnityInterstitialAd(ComponentContainer container) {
        super(container.$form());
        this.activity = container.$context();
        this.context = container.$context();
    }

    @DesignerProperty(defaultValue = "Your GameID", editorType = "string")
    @SimpleProperty(description = "Your Game ID")
    public void GameID(String gameId) {
        this.gameId = gameId;
    }

    @DesignerProperty(defaultValue = "false", editorType = "boolean")
    @SimpleProperty
    public void TestMode(boolean testMode) {
        this.utestmode = testMode;
    }

    // Every call re-initializes the SDK with this component as listener and the gameId and test
    // flag held at that moment, then replaces the stored placement.
    @SimpleFunction
    public void CreateInterstitialAd(String placementId) {
        UnityAds.initialize(this.activity, gameId, this, utestmode);
        this.iplacementId = placementId;
    }

    // Example: if DisplayInterstitialAd is called before AdIsReady has fired for the stored
    // placement, isReady is false and AdFailedToDisplay fires with the fixed text "Ad Failed to
    // Display".
    @SimpleFunction
    public void DisplayInterstitialAd() {
        if (UnityAds.isReady(iplacementId)) {
            UnityAds.show(activity, iplacementId);
        } else {
            AdFailedToDisplay("Ad Failed to Display");
        }
    }

    // Raised from onUnityAdsFinish on an ERROR finish, so the value passed here is the placement
    // id, not an error description.
    @SimpleEvent
    public void AdFailedToLoad(String message) {
        EventDispatcher.dispatchEvent(this, "AdFailedToLoad", message);
    }

    @SimpleEvent
    public void AdIsReady(String isReady) {
        EventDispatcher.dispatchEvent(this, "AdIsReady", isReady);
    }

    @SimpleEvent
    public void AdIsStarted(String isStarted) {
        EventDispatcher.dispatchEvent(this, "AdIsStarted", isStarted);
    }

    // showAd is true when the viewer completed the ad and false when they skipped it.
    @SimpleEvent
    public void AdIsFinished(String message, boolean showAd) {
        EventDispatcher.dispatchEvent(this, "AdIsFinished", message, showAd);
    }

    @SimpleEvent
    public void AdLoadError(String errorMessage) {
        EventDispatcher.dispatchEvent(this, "AdLoadError", errorMessage);
    }

    @SimpleEvent
    public void AdFailedToDisplay(String errorMessage) {
        EventDispatcher.dispatchEvent(this, "AdFailedToDisplay", errorMessage);
    }
}
