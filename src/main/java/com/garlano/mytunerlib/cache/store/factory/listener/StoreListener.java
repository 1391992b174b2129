/*
 * Empty marker interface that CachedStore implements, with no members.
 */
package com.garlano.mytunerlib.cache.store.factory.listener;

public interface StoreListener {
}
