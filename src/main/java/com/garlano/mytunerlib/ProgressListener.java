/*
 * Callback that receives an integer progress value; no range is checked here.
 */
package com.garlano.mytunerlib;

public interface ProgressListener {
    void onProgress(int progress);
}
