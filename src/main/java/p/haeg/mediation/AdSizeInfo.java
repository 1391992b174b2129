package p.haeg.mediation;

/** The size an ad was requested at, in dp. */
public class AdSizeInfo {
    public final int width;
    public final int height;

    public AdSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
