/*
 * Routes a dialog button click back to the download adapter, along with the dialog and the
 * download entity it concerns. Type 0 goes to the confirm handler and every other value goes to
 * the cancel handler.
 */
package com.ralverel.dsxmusic.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;

public final class DialogClickListener implements View.OnClickListener {
   public final AlertDialog dialog;
   public final int type;
   public final DownAdapter adapter;
   public final AbsEntity entity;

   public DialogClickListener(DownAdapter adapter, AlertDialog dialog, AbsEntity entity,int type) {
      this.type=type;
      this.adapter=adapter;
      this.dialog = dialog;
      this.entity = entity;
   }

   @Override
   public final void onClick(View view) {
      switch (type) {
         case 0 -> DownAdapter.onDialogConfirm(adapter,dialog,entity,view);
         default -> DownAdapter.onDialogCancel(adapter,dialog,entity,view);
      }
   }
}
