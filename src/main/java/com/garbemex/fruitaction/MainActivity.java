/*
 * Home screen activity. onCreate makes the window fullscreen, initializes MMKV storage, opens
 * GameActivity from a debounced start button, hands itself to the reward ad controller, and starts
 * background music. An app-wide lifecycle observer then stops music when the whole app goes to the
 * background and restarts it on return. The animators list is paused in onStop, resumed in
 * onResume and cancelled in onDestroy, so those three steps depend on onCreate having created it
 * first.
 */
package com.garbemex.fruitaction;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import util.BlinkAnimator;
import util.ScreenUtils;
import ui.DebouncedClickListener;
import app.ads.RewardAdController;

public class MainActivity extends AppCompatActivity {

  View startButton;
  private int gridSize = 18;

  private List pendingItems;
  private List<View> items;
  List<ObjectAnimator> animators;
  private final LifecyclerChecker lifecyclerChecker = new LifecyclerChecker();

  private void setupAnimations() {

    // 1. 绘制背景

    BubbleView bubbleView = new BubbleView(this);

    int width = ScreenUtils.getScreenWidth(this);
    // Height keeps a 720:104 aspect to the screen width: a 720 px screen gives a 104 px strip, and
    // a 1080 px screen gives 156 px.
    int height = (int) (width * 104f / 720f);
    bubbleView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

    // The same width and height as the layout params must be passed here, since BubbleView draws
    // from these values rather than from its measured size.
    bubbleView.setSize(width, height);

    FrameLayout gameRoot = findViewById(R.id.game_root);

    gameRoot.addView(bubbleView);

    // 2. 背景轮换

    View titleBar = findViewById(R.id.title_bar);
    // The title bar alternates between the two nav board drawables every 800 ms, starting with the
    // second one.
    BubbleView.cycleBackground(titleBar, R.drawable.main_nav_board_1, R.drawable.main_nav_board_2, 800);

    // 3. 闪烁动画

    BlinkAnimator.blink(findViewById(R.id.sponsor),
            800, 30, R.drawable.main_top_listshow,
            R.drawable.main_top_noshow);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_main);
    startButton = findViewById(R.id.start_game);
    MMKV.initialize(this);
    pendingItems = new ArrayList<>();
    items = new ArrayList<>();
    animators = new ArrayList<>();
    // The debounced listener guards against rapid repeated taps on the start button.
    startButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onDebouncedClick() {
        startActivity(new Intent(MainActivity.this, GameActivity.class));
      }
    });
    // ProcessLifecycleOwner reports ON_START and ON_STOP for the whole app, not this activity, so
    // music follows the app going to foreground or background. onDestroy removes it again.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecyclerChecker);
    RewardAdController.setActivity(this);
    FruitFoamApplication.manager.initChain();
    BackgroundMusic.start(this);
    setupAnimations();
  }

  /**
   * A non-static inner class so that it can pass MainActivity.this to BackgroundMusic.start. It
   * therefore holds a reference to this activity.
   */
  public class LifecyclerChecker implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
      BackgroundMusic.start(MainActivity.this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
      BackgroundMusic.stop();
    }
  }

  @Override
  protected void onDestroy() {
    for (ObjectAnimator animator : animators) {
      animator.cancel();
    }
    for (Object item : pendingItems) {
      com.bumptech.glide.b_2.a(item);
    }
    // ProcessLifecycleOwner outlives this activity, so the observer must be removed here.
    // Otherwise it keeps the destroyed activity reachable and keeps reacting to app lifecycle
    // events.
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecyclerChecker);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.i("Lin", "onResume: ");
    if (animators.size() > 0) {
      for (ObjectAnimator animator : animators) {
        animator.resume();
      }
    }
  }

  @Override
  protected void onStop() {
    // Pausing rather than cancelling lets onResume continue each animator from where it stopped.
    super.onStop();
    Log.i("Lin", "onStop: ");
    for (ObjectAnimator animator : animators) {
      // 在这里执行暂停逻辑
      animator.pause();
    }
  }
}
