package com.garlano.mytunerlib.navigation.db;

/**
 * Empty interface that declares no methods.
 */
public interface NavigationDao {
}
