// Stand-in for Play's in-app review API, which is not served here: a granted review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
