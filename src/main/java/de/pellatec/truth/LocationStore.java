package de.pellatec.truth;

/**
 * Where the SDK keeps its state, policy, counters and known areas.
 */
public interface LocationStore {
    LocationState getState();
    boolean saveState(LocationState state);
    boolean savePolicy(LocationPolicy policy);
    Long getRequestTime(RequestType type);
    boolean saveRequestTime(long timestamp, RequestType type);
    Integer getCount();
    boolean saveCount(int count);
    Boolean getFlag();
    boolean saveFlag(boolean flag);
    Long getLastUpdate();
    boolean saveLastUpdate(long timestamp);
    LocationDataSource getDataSource();
}
