/*
 * Keeps a play counter in the private "CounterPreferences" SharedPreferences file under
 * "countcsj". increment reads the stored value, which defaults to 0, and writes it back plus one.
 * resetDailyCounts compares the current day of year with the stored "lastResetDay" and, when they
 * differ, zeroes both counters and records the new day.
 */
package com.garbemex.fruitaction;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public abstract class PlayCounter {


  public static int getCount(Context con) {
    SharedPreferences sp = con.getSharedPreferences("CounterPreferences", Context.MODE_PRIVATE);

    return sp.getInt("countcsj", 0);

  }

  public static void increment(Context con) {
    // 获取 SharedPreferences
    SharedPreferences sp = con.getSharedPreferences("CounterPreferences",
      Context.MODE_PRIVATE);

    // 将游玩次数加一
    int playCount = sp.getInt("countcsj", 0);

    // 更新游玩次数
    sp.edit().putInt("countcsj", playCount + 1).apply();

  }

  public static void resetDailyCounts(Context con) {
    // 获取 SharedPreferences
    SharedPreferences sp = con.getSharedPreferences("CounterPreferences", Context.MODE_PRIVATE);

    // 获取今天的日期
    Calendar calendar = Calendar.getInstance();
    int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

    // 检查上次更新的日期
    int lastResetDay = sp.getInt("lastResetDay", -1);

    // lastResetDay defaults to -1, which never equals a day of year, so the first call ever always
    // resets.
    if (lastResetDay != currentDay) {
      // 如果日期不同，则重置计数
      sp.edit().putInt("countcsj", 0).putInt("countylh", 0).putInt("lastResetDay", currentDay).apply();
    }
  }
}
