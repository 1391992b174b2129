/*
 * Declares a store of NetworkConfig items: adding and updating them, whole-list, snapshot and
 * pending views, membership and index lookups, and per-item timing, status, priority and rank
 * queries.
 */
package com.cyleren;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores queued {@link NetworkConfig} tasks and answers lookups on them.
 */
public interface TransferQueue {

  NetworkConfig addItem(NetworkConfig item);

  ArrayList<NetworkConfig> getItems();

  void setTimeout(long ms);

  long getStartTime(NetworkConfig item);

  List<NetworkConfig> getList();

  NetworkConfig updateItem(NetworkConfig item);

  ArrayList<NetworkConfig> getSnapshot();

  ArrayList<NetworkConfig> getPending();

  boolean containsItem(NetworkConfig item);

  int indexOf(NetworkConfig item);

  long getDuration();

  NetworkConfig findItem(NetworkConfig item);

  boolean isActive(NetworkConfig item);

  long getTimestamp(NetworkConfig item);

  boolean isComplete(NetworkConfig item);

  int getPriority(NetworkConfig item);

  int getRank(NetworkConfig item);
}
