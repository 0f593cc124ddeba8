/*
 * Declares player operations: setting a source, start, pause, progress read and seek, reset,
 * release.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

public interface MkPlayerControl {
    void setSourcePath(String path);

    void start();

    void pause();

    int getMaxPlayerProgress();

    int getPlayerProgress();

    void setPlayerProgress(int progress);

    boolean isPlayer();

    void reset();

    void release();

}
