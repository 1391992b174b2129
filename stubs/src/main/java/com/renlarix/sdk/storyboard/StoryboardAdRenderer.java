// Stand-in for the RenlaRix SDK's StoryboardAdRenderer: tracks whether its overlay is registered as
// an OMID friendly obstruction.
package com.renlarix.sdk.storyboard;

public class StoryboardAdRenderer {
    private boolean overlayRegistered;

    public void registerOverlayAsOmidFriendlyObstruction() { overlayRegistered = true; }

    public void unregisterOverlayAsOmidFriendlyObstruction() { overlayRegistered = false; }

    public boolean isOverlayRegistered() { return overlayRegistered; }
}
