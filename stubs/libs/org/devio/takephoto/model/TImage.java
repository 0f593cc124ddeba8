// Stand-in for takephoto's TImage, written for this project from its callers; not the library's code.
package org.devio.takephoto.model;

/** One picked image: the file's path. The stand-in compresses nothing, so there is no compressed path. */
public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Always null: no compressed copy is made. */
    public String getCompressPath() {
        return null;
    }
}
