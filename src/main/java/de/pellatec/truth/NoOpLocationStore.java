/*
 * A LocationStore that keeps nothing. Every getter other than getDataSource returns null and every
 * save returns false, so reading a value back after saving it still gives null. getDataSource is
 * the one method that returns a real object.
 */
package de.pellatec.truth;

public final class NoOpLocationStore implements LocationStore {
    /**
     * Created once with the store and returned on every getDataSource call.
     */
    public final LocationDataSource dataSource = new LocationDataSourceImpl();

    @Override
    public LocationState getState() {
        return null;
    }

    @Override
    public boolean savePolicy(LocationPolicy policy) {
        return false;
    }

    @Override
    public Long getRequestTime(RequestType type) {
        return null;
    }

    @Override
    public boolean saveCount(int count) {
        return false;
    }

    @Override
    public Boolean getFlag() {
        return null;
    }

    @Override
    public Long getLastUpdate() {
        return null;
    }

    @Override
    public boolean saveLastUpdate(long timestamp) {
        return false;
    }

    @Override
    public boolean saveState(LocationState state) {
        return false;
    }

    @Override
    public boolean saveFlag(boolean flag) {
        return false;
    }

    @Override
    public boolean saveRequestTime(long timestamp, RequestType type) {
        return false;
    }

    @Override
    public LocationDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public Integer getCount() {
        return null;
    }
}
