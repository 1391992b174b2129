// Stand-in for the AdMost SDK's entry class (its version).
package admost.sdk.base;

public class AdMost {
    private static final AdMost INSTANCE = new AdMost();

    public static AdMost getInstance() { return INSTANCE; }

    public String getVersion() { return "3.2.0"; }
}
