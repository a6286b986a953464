/*
 * Handles a tap on a download row by acting on the entity's current state. Waiting, stopped,
 * failed or pre-start tasks are resumed or created, a running task is stopped, and a completed one
 * is opened in another app. The work itself is delegated to static helpers on the download
 * adapter.
 */
package com.ralverel.dsxmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.utils.ExtensionMapper;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
   public final AbsEntity entity;
   public final DownAdapter adapter;

   public DownloadClickListener(DownAdapter adapter, AbsEntity entity) {
      this.adapter = adapter;
      this.entity = entity;
   }

   @Override
   public final void onClick(View view) {
      String path;
      AbsEntity info = this.entity;
      int state = info.getState();
      DownAdapter downAdapter = this.adapter;
      if (state == IEntity.STATE_WAIT
            || state == IEntity.STATE_OTHER
            || state == IEntity.STATE_FAIL
            || state == IEntity.STATE_STOP
            || state == IEntity.STATE_PRE
            || state == IEntity.STATE_POST_PRE) {
         // A non-negative id marks a task the downloader already knows, so that task is resumed;
         // otherwise a new task is created from the entity.
         if (info.getId() >= 0) {
            DownAdapter.resumeTask(downAdapter, info);
            return;
         }
         DownAdapter.createTask(downAdapter, info);
         return;
      } else if (state == IEntity.STATE_RUNNING) {
         DownAdapter.stopTask(downAdapter, info);
         return;
      } else if (state == IEntity.STATE_COMPLETE) {
         Context context = downAdapter.context;
         // A single download exposes its file path, while a group entity is opened through its
         // alias.
         if (DownAdapter.isDownloadEntity(downAdapter,info)) {
            path = ((DownloadEntity)
                  info).getFilePath();
         } else {
            path = ((DownloadGroupEntity)
                  info).getAlias();
         }
         try {
            File file = new File(path);
            // The file is shared as a content URI from the app's FileProvider with read permission
            // granted, so the receiving app can read it. The MIME type comes from the path through
            // the extension mapper.
            Uri fileUri = FileProvider
                  .getUriForFile(context, context.getPackageName() + CommonHelper.decode(""), file);
            context.grantUriPermission(context.getPackageName(),
                  fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(CommonHelper.decode(""));
            intent.addCategory(CommonHelper.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                  fileUri, ExtensionMapper.lookup(path));
            context.startActivity(intent);
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }
   }
}
