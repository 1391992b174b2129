/*
 * Finds the first stored task whose id equals taskId and marks it stop-requested. The task list
 * comes from the repository reached through ServiceLocator.INSTANCE, while the canceller comes
 * from the owner. A matching task is reported to the canceller's listener and then has its job
 * cleared.
 */
package com.cyleren;

import java.util.Iterator;

/**
 * Stops the stored task with the given id, if there is one.
 */
public final class TaskRemover implements SchedulerJob {
  public final long taskId;
  public final ServiceLocator owner;

  public TaskRemover(ServiceLocator owner, long taskId) {
    this.owner = owner;
    this.taskId = taskId;
  }

  @Override
  public final void run() {
    Iterator<NetworkConfig> iterator =
      ((TaskRepository) ServiceLocator.INSTANCE.taskRepository()).taskStore.getAll().iterator();
    Object candidate;
    // The loop ends at the first match or when the list runs out; finding no match does nothing.
    while (true) {
      if (iterator.hasNext()) {
        candidate = iterator.next();
        if (((NetworkConfig) candidate).id != this.taskId) {
          continue;
        }
      } else {
        candidate = null;
      }
      NetworkConfig task = (NetworkConfig) candidate;
      if (task != null) {
        TaskCanceller canceller = this.owner.taskCanceller();
        task.describe();
        task.setStopRequested(true);
        task.describe();
        canceller.listener.onTaskCancelled(task);
        task.job = null;
      }
      return;
    }
  }
}
