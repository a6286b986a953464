package com.ralverel.dsxmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.utils.ExtensionMapper;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
   public final AbsEntity entity;
   public final DownAdapter adapter;

   public DownloadClickListener(DownAdapter DownAdapter, AbsEntity entity) {
      this.adapter = DownAdapter;
      this.entity = entity;
   }

   @Override
   public final void onClick(View view) {
      String alias;
      AbsEntity abstractDownloadInfo = this.entity;
      int abstractState = abstractDownloadInfo.getState();
      DownAdapter dMUSICDownloadAdapter = this.adapter;
      if (abstractState == 3
            || abstractState == -1
            || abstractState == 0
            || abstractState == 2
            || abstractState == 5
            || abstractState == 6) {
         if (abstractDownloadInfo.getId() >= 0) {
            DownAdapter.resumeTask(dMUSICDownloadAdapter, abstractDownloadInfo);
            return;
         }
         DownAdapter.createTask(dMUSICDownloadAdapter, abstractDownloadInfo);
         return;
      } else if (abstractState == 4) {
         DownAdapter.stopTask(dMUSICDownloadAdapter, abstractDownloadInfo);
         return;
      } else if (abstractState == 1) {
         Context context = dMUSICDownloadAdapter.context;
         if (DownAdapter.isDownloadEntity(dMUSICDownloadAdapter,abstractDownloadInfo)) {
            alias = ((DownloadEntity)
                  abstractDownloadInfo).getFilePath();
         } else {
            alias = ((DownloadGroupEntity)
                  abstractDownloadInfo).getAlias();
         }
         try {
            File file = new File(alias);
            Uri forFile = FileProvider
                  .getUriForFile(context, context.getPackageName() + CommonHelper.decode(""), file);
            context.grantUriPermission(context.getPackageName(),
                  forFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(CommonHelper.decode(""));
            intent.addCategory(CommonHelper.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                  forFile, ExtensionMapper.lookup(alias));
            context.startActivity(intent);
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }
   }
}
