// Replacement for banner 1.4's ImageLoader, written for this project from its callers; not the
// library's code.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path is whatever was in the list given to Banner.setImages) into its view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
