// Replacement for banner 1.4's OnBannerListener, written for this project from its callers; not the
// library's code.
package com.youth.banner.listener;

/** Called with the position (in the image list) of the tapped image. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
