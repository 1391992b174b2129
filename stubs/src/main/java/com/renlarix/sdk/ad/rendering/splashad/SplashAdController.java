// Stand-in for the RenlaRix SDK's SplashAdController: the web view a splash ad renders in.
package com.renlarix.sdk.ad.rendering.splashad;

import android.view.View;

public class SplashAdController {
    public final View webView;

    public SplashAdController(View webView) {
        this.webView = webView;
    }

    public View getWebView() { return webView; }
}
