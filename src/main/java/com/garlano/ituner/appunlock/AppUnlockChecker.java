/*
 * Declares a lock state that callers read with isUnlocked and change with unlock and lock.
 */
package com.garlano.ituner.appunlock;

public interface AppUnlockChecker {

  boolean isUnlocked();

  void unlock();

  void lock();

}
