/*
 * Adapts Aria's task-listener callbacks to DownloadActivity by forwarding each download event,
 * with its task, to the matching activity method. setListener must supply the activity before any
 * event arrives.
 */
package com.ralverel.dsxmusic.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  /**
   * Receives every forwarded event; it stays null until setListener runs, so an earlier event
   * would throw.
   */
  private DownloadActivity obj;
  
  @Override
  public void onPre(DownloadTask task) {
    this.obj.onPre(task);
  }
  
  @Override
  public void onTaskCancel(DownloadTask task) {
    this.obj.taskCancel(task);
  }
  
  @Override
  public void onTaskComplete(DownloadTask task) {
    this.obj.taskComplete(task);
  }
  
  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped, so the activity only gets the task.
    this.obj.taskFail(task);
  }
  
  @Override
  public void onTaskResume(DownloadTask task) {
    this.obj.taskResume(task);
  }
  
  @Override
  public void onTaskRunning(DownloadTask task) {
    this.obj.taskRunning(task);
  }
  
  @Override
  public void onTaskStart(DownloadTask task) {
    this.obj.taskStart(task);
  }
  
  @Override
  public void onTaskStop(DownloadTask task) {
    this.obj.taskStop(task);
  }
  
  @Override
  public void onWait(DownloadTask task) {
    this.obj.onWait(task);
  }
  
  @Override
  public void setListener(Object o) {
    // The cast is unchecked, so any object other than a DownloadActivity throws
    // ClassCastException.
    this.obj = (DownloadActivity)o;
  }
}
