/*
 * Shows Aria download tasks as rows and turns user actions into Aria commands. Rows are bound from
 * AbsEntity objects, either single downloads or groups, and updateState and setProgress swap in a
 * newer entity matched by class and id. The task dialog's buttons are bound only once it is shown,
 * through DialogShowListener, and route back here via DialogClickListener. The static entry points
 * let those listeners and DownloadClickListener resume, stop, recreate or delete a task.
 */
package com.ralverel.dsxmusic.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralverel.dsxmusic.activity.DialogShowListener;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of DownloadActivity: one Aria task each (name, state and progress). A tap acts on the task by
 * its state (DownloadClickListener); "more" opens the task dialog, whose confirm button deletes the task
 * and its file.
 */
public class DownAdapter extends BaseAdapter<AbsEntity> {
   // Labels for Aria's states, indexed by state + 1 (IEntity.STATE_OTHER -1 ... STATE_CANCEL 7).
   private static final String[] STATES = {"", "Failed", "Completed", "Stopped", "Waiting", "Downloading", "Preparing", "Preparing", "Cancelled"};

   public DownAdapter(List<AbsEntity> data) {
      // The cast requires an ArrayList; any other List type throws ClassCastException.
      super((ArrayList<AbsEntity>) data);
      // Each tap builds a fresh DownloadClickListener for the tapped entity, so no per-row
      // listener state is kept.
      setOnItemClickListener((view, position, object) -> new DownloadClickListener(this, (AbsEntity) object).onClick(view));
   }

   @Override
   public int getItemViewType(int position, AbsEntity item) {
      // All rows share one layout, so the view type is always 0.
      return 0;
   }

   @Override
   public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
      return ItemMusicKwBinding.class;
   }

   @Override
   public void onBindView(ViewBinding viewBinding, AbsEntity item, int position, int viewType, ArrayList<AbsEntity> datas) {
      ItemMusicKwBinding binding = (ItemMusicKwBinding) viewBinding;
      binding.name.setText(getName(item));
      binding.content.setText(getStateText(item));
      // The row layout's icon card is hidden on every task row.
      binding.iconCard.setVisibility(View.GONE);
      // The listener captures the entity bound at this moment; a later update rebinds the row and
      // so hands it the newer entity.
      binding.more.setOnClickListener(v -> showTaskDialog(item));
   }

   /** A task event changed the task's state: show it on that task's row. */
   public void updateState(AbsEntity entity) {
      // An entity with no matching row is ignored rather than added.
      int index = indexOf(entity);
      if (index >= 0) {
         // The stored entity is replaced, so later taps and dialogs see its new state and percent.
         getList().set(index, entity);
         notifyItemChanged(index);
      }
   }

   /** A running task reported progress: show it on that task's row. */
   public void setProgress(AbsEntity entity) {
      updateState(entity);
   }

   private int indexOf(AbsEntity entity) {
      for (int i = 0; i < getList().size(); i++) {
         AbsEntity row = getList().get(i);
         // The class check keeps a single download and a group with the same id apart; null rows
         // are skipped and the first match wins.
         if (row != null && row.getClass() == entity.getClass() && row.getId() == entity.getId()) {
            return i;
         }
      }
      return -1;
   }

   private static String getName(AbsEntity entity) {
      if (entity instanceof DownloadEntity) {
         return ((DownloadEntity) entity).getFileName();
      }
      // Any entity that is not a DownloadEntity is treated as a group, so another AbsEntity
      // subclass throws ClassCastException here.
      return ((DownloadGroupEntity) entity).getAlias();
   }

   private static String getStateText(AbsEntity entity) {
      int state = entity.getState();
      // For example state 4 with 37 percent gives "Downloading  37%"; a state outside -1 to 7
      // leaves the label empty and gives "  37%".
      String label = state >= -1 && state + 1 < STATES.length ? STATES[state + 1] : "";
      return label + "  " + entity.getPercent() + "%";
   }

   private void showTaskDialog(AbsEntity entity) {
      AlertDialog dialog = new MaterialAlertDialogBuilder(context)
            .setTitle(getName(entity))
            .setMessage(entity instanceof DownloadEntity ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getDirPath())
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create();
      // AlertDialog creates its buttons only when shown, so their listeners are set in the show
      // listener; setting them there replaces the default dismiss on click, so each handler
      // dismisses the dialog itself.
      dialog.setOnShowListener(new DialogShowListener(this, dialog, entity, 3));
      dialog.show();
   }

   private void bindTaskDialogButtons(AlertDialog dialog, AbsEntity entity) {
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(this, dialog, entity, 0));
      dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogClickListener(this, dialog, entity, 1));
   }

   // Like the download itself (AriaDownloadCallback), task commands skip Aria's storage-permission check: the
   // manifest grants WRITE_EXTERNAL_STORAGE only up to API 29, and Aria refuses the command without it.
   private void deleteTask(AlertDialog dialog, AbsEntity entity) {
      // The dialog is closed before Aria is told to cancel; cancel(true) also removes the
      // downloaded file.
      dialog.dismiss();
      if (entity instanceof DownloadEntity) {
         Aria.download(context).load(entity.getId()).ignoreCheckPermissions().cancel(true);
      } else {
         Aria.download(context).loadGroup(entity.getId()).ignoreCheckPermissions().cancel(true);
      }
      // The row is removed right away rather than waiting for an Aria event, and only if it is
      // still listed.
      int index = indexOf(entity);
      if (index >= 0) {
         getList().remove(index);
         notifyItemRemoved(index);
      }
   }

   // Entry points used by DialogShowListener, DialogClickListener and DownloadClickListener

   public static void forwardTaskDialogShow(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, DialogInterface dialogInterface) {
      // The DialogInterface is unused; the buttons are bound on the stored AlertDialog.
      adapter.bindTaskDialogButtons(dialog, entity);
   }

   public static void onDialogConfirm(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, View view) {
      adapter.deleteTask(dialog, entity);
   }

   public static void onDialogCancel(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, View view) {
      dialog.dismiss();
   }

   public static boolean isDownloadEntity(DownAdapter adapter, AbsEntity entity) {
      return entity instanceof DownloadEntity;
   }

   public static void resumeTask(DownAdapter adapter, AbsEntity entity) {
      if (entity instanceof DownloadEntity) {
         Aria.download(adapter.context).load(entity.getId()).ignoreCheckPermissions().resume();
      } else {
         Aria.download(adapter.context).loadGroup(entity.getId()).ignoreCheckPermissions().resume();
      }
   }

   public static void stopTask(DownAdapter adapter, AbsEntity entity) {
      if (entity instanceof DownloadEntity) {
         Aria.download(adapter.context).load(entity.getId()).ignoreCheckPermissions().stop();
      } else {
         Aria.download(adapter.context).loadGroup(entity.getId()).ignoreCheckPermissions().stop();
      }
   }

   /** A task without a record (id < 0) is created again from its URL(s) and path, keeping its extend field. */
   public static void createTask(DownAdapter adapter, AbsEntity entity) {
      if (entity instanceof DownloadEntity) {
         DownloadEntity task = (DownloadEntity) entity;
         // ignoreFilePathOccupy lets the task be created at a path that Aria already links to
         // another task.
         Aria.download(adapter.context).load(task.getUrl()).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(task.getStr()).setFilePath(task.getFilePath()).create();
      } else {
         DownloadGroupEntity group = (DownloadGroupEntity) entity;
         Aria.download(adapter.context).loadGroup(group.getUrls()).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(group.getStr()).setDirPath(group.getDirPath()).create();
      }
   }
}
