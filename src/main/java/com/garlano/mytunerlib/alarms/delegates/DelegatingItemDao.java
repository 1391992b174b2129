package com.garlano.mytunerlib.alarms.delegates;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards every call unchanged to delegate. The methods are final, so subclasses can add queries
 * but cannot alter these.
 */
public class DelegatingItemDao extends ListDataSource {
    public final ListDataSource delegate;

    public DelegatingItemDao(ListDataSource listDataSource) {
        this.delegate = listDataSource;
    }

    @Override
    public final void clear2() {
        this.delegate.clear2();
    }

    @Override
    public final int count(long id) {
        return this.delegate.count(id);
    }

    @Override
    public final long getIdOf(Tracker tracker) {
        return this.delegate.getIdOf(tracker);
    }

    @Override
    public final List findByType(int i) {
        return this.delegate.findByType(i);
    }

    @Override
    public final Tracker findById(long id) {
        return this.delegate.findById(id);
    }

    @Override
    public final int getIndex(long id) {
        return this.delegate.getIndex(id);
    }

    @Override
    public final Tracker findAt(long id) {
        return this.delegate.findAt(id);
    }

    @Override
    public final int countOf(List list) {
        return this.delegate.countOf(list);
    }

    @Override
    public final List findPage(int i) {
        return this.delegate.findPage(i);
    }

    @Override
    public final long getSortKey(Tracker tracker) {
        return this.delegate.getSortKey(tracker);
    }

    @Override
    public final List searchByName(int i, String str) {
        return this.delegate.searchByName(i, str);
    }

    @Override
    public final int insertAll(ArrayList arrayList) {
        return this.delegate.insertAll(arrayList);
    }

    @Override
    public final Tracker insertItem(String str, long id) {
        return this.delegate.insertItem(str, id);
    }

    @Override
    public final List updateAll(List list) {
        return this.delegate.updateAll(list);
    }

    @Override
    public final int countByState(TimedEvent timedEvent) {
        return this.delegate.countByState(timedEvent);
    }

    @Override
    public final List getMatching(List list) {
        return this.delegate.getMatching(list);
    }
}
