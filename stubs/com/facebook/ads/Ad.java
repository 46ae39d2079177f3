// Stand-in for the Audience Network SDK, which is not served here.
package com.facebook.ads;

public interface Ad {
}
