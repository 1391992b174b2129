package p.haeg.mediation;

import com.mibefen.sdk.engine.AdBlockReason;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The block state of one ad's web view: whether it is blocked, why, and the value that matched
 * (for web views, the URL).
 */
public class AdCallback3<T> {
    private volatile boolean blocked;
    private volatile T matched;
    private final Set<AdBlockReason> reasons = Collections.synchronizedSet(EnumSet.noneOf(AdBlockReason.class));
    private final Set<AdBlockReason> reportReasons = Collections.synchronizedSet(EnumSet.noneOf(AdBlockReason.class));

    public void block(Set<AdBlockReason> newReasons, T matchedValue) {
        reasons.addAll(newReasons);
        if (matched == null) matched = matchedValue;
        blocked = true;
    }

    public void report(Set<AdBlockReason> newReasons) {
        reportReasons.addAll(newReasons);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public T getMatched() {
        return matched;
    }

    public Set<AdBlockReason> getReasons() {
        synchronized (reasons) {
            return EnumSet.copyOf(reasons.isEmpty() ? EnumSet.noneOf(AdBlockReason.class) : reasons);
        }
    }

    public Set<AdBlockReason> getReportReasons() {
        synchronized (reportReasons) {
            return reportReasons.isEmpty() ? EnumSet.noneOf(AdBlockReason.class) : EnumSet.copyOf(reportReasons);
        }
    }

    public void reset() {
        blocked = false;
        matched = null;
        reasons.clear();
        reportReasons.clear();
    }
}
