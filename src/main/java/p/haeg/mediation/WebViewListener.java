package p.haeg.mediation;

/** Lifecycle events the web view bridge passes back to the controller. */
public interface WebViewListener {
    void onStop();
}
