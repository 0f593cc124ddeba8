/*
 * Gives each shadowed MediaPlayer one PlaybackParams, so a speed passed to setPlaybackParams is
 * what getPlaybackParams returns; everything else behaves as in ShadowMediaPlayer.
 */
package com.callerix.cloudclassroom_gxygwypx;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Robolectric's platform player, plus the playback speed (its own shadow keeps none). */
@Implements(MediaPlayer.class)
public class SpeedMediaPlayerShadow extends ShadowMediaPlayer {
    /**
     * Starts at 1x, so a read before any set sees normal speed.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        // The object passed in is kept as given and returned by the next get.
        this.params = params;
    }
}
