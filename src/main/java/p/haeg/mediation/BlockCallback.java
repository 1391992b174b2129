package p.haeg.mediation;

import com.mibefen.sdk.engine.AdBlockReason;

import java.util.Set;

/** Hears that the block checker blocked an ad, with the reasons. */
public interface BlockCallback {
    void onBlocked(Set<AdBlockReason> reasons);
}
