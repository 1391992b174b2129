/*
 * A final class with no members; all behavior comes from SplashPresenter.
 */
package com.garlano.mytunerlib.app;

import com.garlano.mytunerlib.request.SplashPresenter;

public final class LibraryApplication extends SplashPresenter {}
