package com.garlano.mytunerlib.dao2;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup, count and write operations on Tracker records. List results are raw, so callers cast the
 * elements themselves.
 */
public interface ItemDao {
    void clear2();
    int count(long id);
    long getIdOf(Tracker tracker);
    List findByType(int i);
    Tracker findById(long id);
    int getIndex(long id);
    Tracker findAt(long id);
    int countOf(List list);
    List findPage(int i);
    long getSortKey(Tracker tracker);
    List searchByName(int i, String str);
    int insertAll(ArrayList arrayList);
    Tracker insertItem(String str, long id);
    Tracker createItem(String str, int i);
    List updateAll(List list);
    int countByState(TimedEvent timedEvent);
    List getMatching(List list);
}
