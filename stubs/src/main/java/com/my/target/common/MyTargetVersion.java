// Stand-in for myTarget's MyTargetVersion.
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "5.21.0";
}
