// Stand-in for the RenlaRix SDK's SdkInitListener.
package com.renlarix.sdk;

public interface SdkInitListener {
    void onInitSuccess();

    void onInitError();
}
