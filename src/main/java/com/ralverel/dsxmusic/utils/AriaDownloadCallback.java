/*
 * Takes the text reply of an HTTP request, queues an Aria download of a link cut out of that reply
 * and shows a Snackbar, while a failure only closes the shared loading dialog. Each string literal
 * used here is first turned into text by the de helper.
 */
package com.ralverel.dsxmusic.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.ralverel.dsxmusic.activity.ContextAction;

public final class AriaDownloadCallback extends HttpCallback {
   public final Context context;
   public final HashMap extendFields;
   public final HashMap pathInfo;
   public final ArrayList urls;
   public final int index;
   public final View view;

   public AriaDownloadCallback(Context context, HashMap extendFields, HashMap pathInfo, ArrayList urls, int index, View view) {
      this.context = context;
      this.extendFields = extendFields;
      this.pathInfo = pathInfo;
      this.urls = urls;
      this.index = index;
      this.view = view;
   }

   // Decodes a hex string whose bytes are chained with XOR against a fixed key
   public static String de(String hex) {
      try {
         // Two hex digits form one byte, so an odd trailing digit is ignored, and an empty input
         // fails at bytes[0] so that the catch returns "".
         int length = hex.length() / 2;
         char[] chars = hex.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int pos = i * 2;
            bytes[i] = (byte)("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos + 1]));
         }

         byte key = (byte)16;
         // Each output byte feeds the next: for "0a0b", 0x0a^79 gives 0x45, then 0x45^0x0b^16
         // gives 0x5e.
         byte current = (byte)(bytes[0] ^ 79);
         bytes[0] = current;

         for(int i = 1; i < length; ++i) {
            current = (byte)(current ^ bytes[i] ^ key);
            bytes[i] = current;
         }

         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   @Override
   public final void onSuccess(int code, Object result) {
      String response = (String)result;
      HashMap info = this.pathInfo;
      Context context = this.context;
      // The dialog is closed first so that it goes away even when the parsing below throws.
      CommonHelper.loadingDialog.dismiss();

      try {
         // String.valueOf turns a missing pathInfo entry into the text "null" instead of failing,
         // and the last path piece comes from the urls entry at index, so an index out of range
         // throws past the catch below.
         Aria.download(context).load(CommonHelper.textBetween(response, de("3a170e41"), de("45"))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(new Gson().toJson(this.extendFields)).setFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + de("60") + context.getString(2131820572) + de("60d6663c4a5b23ae") + String.valueOf(info.get(de("3c0c1119393f1c18"))).replace(de("75"), de("a04337")) + de("62") + String.valueOf(info.get(de("2e03160d0a17"))).replace(de("75"), de("a04337")) + de("61") + CommonHelper.textBetween((String)this.urls.get(this.index), de("62"), de("a04324"))).create();
         Snackbar bar = Snackbar.make(this.view, de("aa421544411c4e7f3a557d28444c23734510487d0f6f5919"), Snackbar.LENGTH_LONG);
         bar.setAction(de("aa7c14784b2e"), new ContextAction(15, context));
         bar.show();
      } catch (JsonIOException | NullPointerException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onFailure(Exception e) {
      CommonHelper.loadingDialog.dismiss();
   }
}
