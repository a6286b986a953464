/*
 * Lists every Aria download task and keeps each row current. initActivity registers the activity
 * with Aria, loads the full task list in reverse order into mData and binds it through
 * DownAdapter. Task events then come in on the public task methods, which hand the task's entity
 * to the adapter: setProgress for running updates, updateState for other state changes. An
 * overflow menu item removes all tasks and empties the list.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.ralverel.dsxmusic.utils.CommonHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.adapter.DownAdapter;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityDownloadBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DownloadActivity extends BaseActivity<ActivityDownloadBinding> {
  
  /**
   * Set at the end of initActivity; every task callback dereferences it.
   */
  private DownAdapter mAdapter;
  
  /**
   * Rows shown by the list, one entity per task, in the reverse of Aria's total-task order.
   */
  private List<AbsEntity> mData=new ArrayList<>();
  
  public static void onBackClick(DownloadActivity activity, View view) {
    activity.handleBackClick(view);
  }
  
  private void handleBackClick(View view) {
    onBackPressed();
  }
  
  // Decodes a hex string and unmasks it with a rolling XOR.
  public static String stringDecrypt(String str, int key) {
    try {
      int length = str.length() / 2;
      char[] chars = str.toCharArray();
      byte[] bytes = new byte[length];
      for (int index = 0; index < length; index++) {
        int pos = index * 2;
        int high = "".indexOf(chars[pos]) << 4;
        bytes[index] = (byte)("".indexOf(chars[pos + 1]) | high);
      } 
      // With key 116 (0x74) the mask is 0x74 ^ 0x4E = 0x3A; the first byte uses its own constant
      // 5, and each later byte chains on the previous decoded byte.
      byte mask = (byte)(key ^ 0x4E);
      byte value = (byte)(bytes[0] ^ 5);
      bytes[0] = value;
      for (int index = 1; index < length; index++) {
        value = (byte)(value ^ bytes[index] ^ mask);
        bytes[index] = value;
      } 
      return new String(bytes, "");
    } catch (Exception exception) {
      exception.printStackTrace();
      return "";
    } 
  }
  
  @Override
  public void initActivity(Bundle bundle) {
    ImmersionBar bar = ImmersionBar.with(this);
    bar.transparentStatusBar();
    bar.titleBar(this.binding.toolbar);
    // Dark icons are used unless uiMode is exactly 33, night mode on with the normal UI type.
    bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
    bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
    bar.init();
    setSupportActionBar(this.binding.toolbar);
    this.binding.ctl.setTitle(stringDecrypt("", 116));
    this.binding.ctl.setSubtitle(stringDecrypt("", 116));
    this.binding.toolbar.setNavigationOnClickListener(new ContextAction(7, this));
    CommonHelper.setupList(this.binding.rv, 10);
    // Registers this activity with Aria for download events before the task list is read.
    Aria.download(this.context).register();
    // Keeps up to 9999 off-screen rows cached rather than rebinding recycled views.
    this.binding.rv.setItemViewCacheSize(9999);
    List<AbsEntity> allTask = Aria.download(this).getTotalTaskList();
    // A null or empty task list leaves mData empty, so the list shows no rows.
    if (allTask != null && !allTask.isEmpty())
      this.mData.addAll(allTask); 
    
    // Reverses Aria's order, so the last task in getTotalTaskList is shown first.
    Collections.reverse(this.mData);
    this.mAdapter = new DownAdapter(this.mData);
    this.binding.rv.setAdapter(this.mAdapter);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0 is the id that onOptionsItemSelected checks; SHOW_AS_ACTION_NEVER keeps the item
    // in the overflow menu.
    menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 116)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  @SuppressLint("NotifyDataSetChanged")
  public boolean onOptionsItemSelected(MenuItem item) {
    // Removes every Aria task, clears mData and redraws the whole list; other item ids go straight
    // to the superclass.
    if (item.getItemId() == 0) {
      Aria.download(this).removeAllTask(false);
      this.mData.clear();
      RecyclerView.Adapter adapter = this.binding.rv.getAdapter();
      Objects.requireNonNull(adapter);
      adapter.notifyDataSetChanged();
    } 
    return super.onOptionsItemSelected(item);
  }
  
  public void onPre(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
  }
  
  public void onWait(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
  }
  
  public void taskCancel(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
    Aria.download(this).getAllNotCompleteTask();
  }
  
  public void taskComplete(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
  }
  
  public void taskFail(DownloadTask task) {
    // Failure is the only event that checks for a null task or entity; the other callbacks
    // dereference the task directly.
    if (task != null && task.getEntity() != null)
      this.mAdapter.updateState(task.getEntity()); 
  }
  
  public void taskResume(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
  }
  
  public void taskRunning(DownloadTask task) {
    // Running updates use setProgress, while every other event uses updateState.
    this.mAdapter.setProgress(task.getEntity());
  }
  
  public void taskStart(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
  }
  
  public void taskStop(DownloadTask task) {
    this.mAdapter.updateState(task.getEntity());
  }
}
