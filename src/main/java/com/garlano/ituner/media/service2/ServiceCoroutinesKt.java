package com.garlano.ituner.media.service2;

import kotlinx.coroutines.J0;
import kotlinx.coroutines.K;
import kotlinx.coroutines.d0;

/**
 * Shared coroutine objects, each created once when this class loads and reused by every caller.
 */
public abstract class ServiceCoroutinesKt {

  public static final J0 defaultJob  = d0.c();
  public static final K  defaultDispatcher  = d0.b();
  public static final J0        secondaryJob    = d0.c();
  
  public static final K getDefaultDispatcher() {
    return ServiceCoroutinesKt.defaultDispatcher;
  }

  public static final J0        getSecondaryJob() {
    return ServiceCoroutinesKt.secondaryJob;
  }

  public static final J0 getDefaultJob() {
    return ServiceCoroutinesKt.defaultJob;
  }
}
