/*
 * Holds shared coroutine dispatchers for the service code, each read through a static getter. Two
 * fields both hold the main-thread dispatcher and the third holds the IO dispatcher. All three are
 * fixed when the class loads, so every caller gets the same instances.
 */
package com.garlano.ituner.media.service2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class ServiceCoroutinesKt {

  public static final MainCoroutineDispatcher defaultJob  = Dispatchers.getMain();
  public static final CoroutineDispatcher  defaultDispatcher  = Dispatchers.getIO();
  public static final MainCoroutineDispatcher        secondaryJob    = Dispatchers.getMain();
  
  public static final CoroutineDispatcher getDefaultDispatcher() {
    return ServiceCoroutinesKt.defaultDispatcher;
  }

  public static final MainCoroutineDispatcher        getSecondaryJob() {
    return ServiceCoroutinesKt.secondaryJob;
  }

  public static final MainCoroutineDispatcher getDefaultJob() {
    return ServiceCoroutinesKt.defaultJob;
  }
}
