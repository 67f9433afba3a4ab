/*
 * Wraps the Unity Ads SDK as a non-visible App Inventor component for rewarded video ads. Unlike
 * the interstitial component, it is not itself the listener: CreateRewardedAd builds an anonymous
 * listener that re-raises SDK callbacks as block events. The SDK is initialized from two places,
 * the GameID setter and CreateRewardedAd (the latter only once a Game ID exists). Each call passes
 * the listener and test flag held at that moment. DisplayRewardedAd then shows the placement
 * recorded by CreateRewardedAd if it is ready, and otherwise raises AdFailedToDisplay.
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

@DesignerComponent(category = ComponentCategory.MONETIZATION, description = "Unity Ads Rewarded Video ads", iconName = "images/unity.png", nonVisible = true, version = 1)
@SimpleObject
@UsesActivities(activities = {@ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "true", name = "com.unity3d.services.ads.adunit.AdUnitActivity", theme = "@android:style/Theme.NoTitleBar.Fullscreen"), @ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "true", name = "com.unity3d.services.ads.adunit.AdUnitTransparentActivity", theme = "@android:style/Theme.Translucent.NoTitleBar.Fullscreen"), @ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "false", name = "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity", theme = "@android:style/Theme.Translucent.NoTitleBar.Fullscreen"), @ActivityElement(configChanges = "fontScale|keyboard|keyboardHidden|locale|mnc|mcc|navigation|orientation|screenLayout|screenSize|smallestScreenSize|uiMode|touchscreen", hardwareAccelerated = "false", name = "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity", theme = "@android:style/Theme.NoTitleBar.Fullscreen")})
@UsesLibraries(libraries = "unity.jar,unity.aar")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class UnityRewardedVideoAd extends AndroidNonvisibleComponent implements Component {
    private Activity activity;
    private Context context;
    private View view;
    private String gameId;
    private String placementId;
    // Null until CreateRewardedAd runs, so a GameID call made earlier initializes the SDK with a
    // null listener.
    private IUnityAdsListener rewardedAd;
    // Placement recorded by the latest CreateRewardedAd call; DisplayRewardedAd checks and shows
    // only this one.
    private String rplacementId;
    // Read only inside the two initialize calls, so setting TestMode after both GameID and
    // CreateRewardedAd reaches the SDK only when one of them runs again.
    private boolean utestmode;

    // activity and context both come from the container context, which the SDK calls use as an
    // Activity.
    public UnityRewardedVideoAd(ComponentContainer container) {
        super(container.$form());
        this.activity = container.$context();
        this.context = container.$context();
    }

    @DesignerProperty(defaultValue = "Your GameID", editorType = "string")
    @SimpleProperty(description = "Your Game ID")
    public void GameID(String gameId) {
        this.gameId = gameId;
        // Initializes the SDK as soon as the Game ID is set, using the listener and test flag held
        // at that moment. Once the Game ID is set, CreateRewardedAd hands the SDK the listener that it
        // builds and the test flag of that moment.
        UnityAds.initialize(this.activity, gameId, this.rewardedAd, this.utestmode);
    }

    @DesignerProperty(defaultValue = "false", editorType = "boolean")
    @SimpleProperty
    public void TestMode(boolean testMode) {
        this.utestmode = testMode;
    }

    // Each call replaces both the stored placement and the listener with a new one, so later SDK
    // callbacks depend on which listener was last passed to initialize.
    @SimpleFunction
    public void CreateRewardedAd(String placementId) {
        this.rplacementId = placementId;
        // The listener forwards every SDK callback to the enclosing component's event methods,
        // whatever placement it concerns.
        this.rewardedAd = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                UnityRewardedVideoAd.this.AdIsReady(placementId);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                UnityRewardedVideoAd.this.AdIsStarted(placementId);
            }

            // COMPLETED raises AdIsFinished with true and SKIPPED raises it with false. ERROR
            // raises AdFailedToLoad with the placement id, and any other state raises nothing.
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    UnityRewardedVideoAd.this.AdIsFinished(placementId, true);
                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                    UnityRewardedVideoAd.this.AdIsFinished(placementId, false);
                } else if (finishState == UnityAds.FinishState.ERROR) {
                    UnityRewardedVideoAd.this.AdFailedToLoad(placementId);
                }
            }

            // The SDK error kind is dropped; only the message reaches AdLoadError.
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                UnityRewardedVideoAd.this.AdLoadError(message);
            }
        };
        // gameId is still null only if GameID was never called; in that case the SDK is not
        // initialized here, and the later GameID call passes this listener instead.
        if (this.gameId != null) {
            UnityAds.initialize(this.activity, this.gameId, this.rewardedAd, this.utestmode);
        }
    }

    // Example: called before the SDK reports rplacementId ready, isReady is false and
    // AdFailedToDisplay fires with "Ad Failed to Display".
    @SimpleFunction
    public void DisplayRewardedAd() {
        if (UnityAds.isReady(this.rplacementId)) {
            UnityAds.show(this.activity, this.rplacementId);
        } else {
            AdFailedToDisplay("Ad Failed to Display");
        }
    }
    // showAd is true for a completed view and false for a skipped one.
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
    // Raised on an ERROR finish with the placement id as its argument, despite the parameter's
    // name.
    @SimpleEvent
    public void AdFailedToLoad(String isStarted) {
        EventDispatcher.dispatchEvent(this, "AdFailedToLoad", isStarted);
    }
    @SimpleEvent
    public void AdIsReady(String isReady) {
        EventDispatcher.dispatchEvent(this, "AdIsReady", isReady);
    }
    @SimpleEvent
    public void AdIsStarted(String isStarted) {
        EventDispatcher.dispatchEvent(this, "AdIsStarted", isStarted);
    }
}
