// Stand-in for the Unity Ads SDK, which is not served here: no show options.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
