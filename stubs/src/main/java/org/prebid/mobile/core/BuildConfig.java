// Stand-in for the Prebid Mobile SDK's BuildConfig.
package org.prebid.mobile.core;

public final class BuildConfig {
    public static final String VERSION = "2.2.1";
}
