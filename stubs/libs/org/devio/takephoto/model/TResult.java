// Stand-in for takephoto's TResult, written for this project from its callers; not the library's code.
package org.devio.takephoto.model;

import java.util.ArrayList;

/** The images of one pick. */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
