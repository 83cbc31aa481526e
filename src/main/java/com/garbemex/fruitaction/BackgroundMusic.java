/*
 * Keeps one static looping MediaPlayer for the whole process. start creates it on first use and
 * resumes it afterwards, while stop releases it fully, so the next start builds a new player.
 */
package com.garbemex.fruitaction;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The looping menu tune. enabled is the settings dialog's music switch.
 */
public class BackgroundMusic {

  public static boolean enabled = true;
  static MediaPlayer player;

  public static void start(Context context) {
    // Returning while the tune is already playing stops repeated start calls from restarting it.
    if (!enabled || (player != null && player.isPlaying())) {
      return;
    }
    if (player == null) {
      // The application context keeps the player from holding an activity. MediaPlayer.create
      // returns null when it cannot prepare the resource, and player then stays null.
      player = MediaPlayer.create(context.getApplicationContext(), R.raw.background_music);
      if (player == null) {
        return;
      }
      player.setLooping(true);
    }
    player.start();
  }

  public static void stop() {
    if (player != null) {
      player.stop();
      player.release();
      // A released MediaPlayer cannot be reused, so the field is cleared and start knows to create
      // a new one.
      player = null;
    }
  }
}
