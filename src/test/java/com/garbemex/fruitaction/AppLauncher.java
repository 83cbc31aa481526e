/*
 * Runs the app inside Robolectric outside of a test suite, driven by main. The Run test follows
 * the chain of started activities over ten seconds of virtual time, logging each one it reaches,
 * and then renders the last activity's window to a PNG file.
 */
package com.garbemex.fruitaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would (the README's start command): the launcher
 * activity first, then each activity the app starts, with the main looper run on in virtual time.
 * Prints each activity reached and draws the last one to target/screen.png. It plays the host
 * only: what happens on screen is the app's own doing.
 */
public class AppLauncher {

  public static void main(String[] args) {
    // Going through JUnitCore lets AppTestRunner set up the Robolectric sandbox. Any failure
    // prints its stack trace and makes the exit code 1.
    Result result = JUnitCore.runClasses(Run.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(AppTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static class Run {
    @Test
    public void launch() throws Exception {
      android.app.Application app = RuntimeEnvironment.getApplication();
      // The package manager returns the intent for the manifest's launcher activity.
      Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      ActivityController<? extends Activity> current = null;
      // Each pass builds the activity for any pending intent and then advances one virtual second,
      // so activities started as late as the tenth second are still followed.
      for (int second = 0; second < 10; second++) {
        if (intent != null) {
          // The previous activity is destroyed only if it called finish. Otherwise it stays alive
          // behind the new one, as it would on a device.
          if (current != null && current.get().isFinishing()) {
            current.pause().stop().destroy();
          }
          // setup() takes the activity through create, start, resume and the first layout. The
          // class is loaded by name from the intent's component.
          current = Robolectric.buildActivity(
              Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
          System.out.println("Reached " + intent.getComponent().getShortClassName());
        }
        // idleFor moves the virtual clock forward and runs delayed main-thread work that falls
        // due, such as blinking and music.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records started activities instead of launching them. The recorded intent
        // drives the next pass, and null means nothing new was started.
        intent = shadowOf(app).getNextStartedActivity();
      }
      View screen = current.get().getWindow().getDecorView();
      // The decor view already has its size from setup's layout. NATIVE graphics mode makes draw
      // produce real pixels.
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      // FileOutputStream throws if the target directory does not exist.
      try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Drew " + current.get().getLocalClassName() + " to target/screen.png");
    }
  }
}
