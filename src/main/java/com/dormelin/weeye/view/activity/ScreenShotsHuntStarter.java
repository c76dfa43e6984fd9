/*
 * When run, asks the given TestActivity to open ScreenShotsHuntActivity. It holds the activity
 * reference until then.
 */
package com.dormelin.weeye.view.activity;

import com.dormelin.weeye.view.activity.user.ScreenShotsHuntActivity;

class ScreenShotsHuntStarter implements Runnable {

  final TestActivity activity;

  ScreenShotsHuntStarter(TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.start2Activity(ScreenShotsHuntActivity.class);
  }
}
