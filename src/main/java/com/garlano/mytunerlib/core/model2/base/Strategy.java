package com.garlano.mytunerlib.core.model2.base;

/**
 * Kind of a stored record. Each table has one shared Strategy instance; DaoProvider.resolveDao picks
 * the DAO of a record by it, and StorageManager.trimCaches walks the set of them.
 */
public abstract class Strategy {
}
