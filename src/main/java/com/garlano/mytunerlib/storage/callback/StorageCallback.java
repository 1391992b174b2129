/*
 * Marker interface with no methods; StorageManager implements it.
 */
package com.garlano.mytunerlib.storage.callback;

public interface StorageCallback {


}
