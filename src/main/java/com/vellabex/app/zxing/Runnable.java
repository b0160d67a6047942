/*
 * Starts any AsyncTask by calling execute with no parameters, with the NewApi lint warning
 * suppressed.
 */
package com.vellabex.app.zxing;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class Runnable {

  @SuppressLint("NewApi")
  public static void execAsync(AsyncTask<?, ?, ?> task) {
    task.execute();
  }

}
