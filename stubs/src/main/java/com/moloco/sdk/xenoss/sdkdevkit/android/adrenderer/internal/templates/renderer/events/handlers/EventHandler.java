// Stand-in for the Moloco SDK's template event handler (the ad network's core is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

public interface EventHandler {
    void handleEvent(String eventData);
}
