// Stand-in for Play's in-app review API, which is not served here. The review flow needs the store
// app: without it the request fails; with it the flow is granted, and launching it completes at
// once and draws nothing.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private static final String STORE_PACKAGE = "com.android.vending";
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return new Task<>(new ReviewInfo(), null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, new Exception("The store app (" + STORE_PACKAGE + ") is missing"));
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}
