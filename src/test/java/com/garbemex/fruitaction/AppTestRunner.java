/*
 * Gives every test a Robolectric environment that behaves more like a real device start. A custom
 * AndroidTestEnvironment is injected in place of the default one, and it switches on manifest
 * content providers and answers the media player's media-info lookups.
 */
package com.garbemex.fruitaction;

import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as Android would: the manifest's providers (ProcessLifecycleOwner's) are created
 * before Application.onCreate, and the media player can open the app's raw tune, which
 * Robolectric never decodes.
 */
public class AppTestRunner extends RobolectricTestRunner {

  public AppTestRunner(Class<?> testClass) throws InitializationError {
    // Binding TestEnvironmentSpec to Host makes Robolectric build this environment inside each
    // sandbox instead of the stock one.
    super(testClass, defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
        new AndroidSandbox.TestEnvironmentSpec(Host.class)).build());
  }

  public static class Host extends AndroidTestEnvironment {
    public Host(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
      super(runtimeSdk, compileSdk, shadowProviders, plugins);
      // Without this call Robolectric skips manifest providers, and ProcessLifecycleOwner.get() in
      // MainMenuTest would have no process lifecycle to report.
      setInstallContentProviders(true);
    }

    @Override
    public void setUpApplicationState(String tmpDirName,
        ConfigurationStrategy.Configuration configuration, AndroidManifest appManifest) {
      // An hour long: Robolectric's looping playback doubles its queued events at each loop.
      ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
      // The provider is set before super so it is in place from the start of the application's
      // setup.
      super.setUpApplicationState(tmpDirName, configuration, appManifest);
    }
  }
}
