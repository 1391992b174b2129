package p.haeg.mediation;

/** One tracked event of an ad's web view (an impression or interaction): its tag and whether it was seen. */
public class AdEventData {
    public final String tag;
    public final boolean visible;

    public AdEventData(String tag, boolean visible) {
        this.tag = tag;
        this.visible = visible;
    }
}
