/*
 * Turns a song-info HTTP reply into the visible state of one search row. onSuccess parses the
 * string body into nested maps and writes two texts and a picture into the binding given at
 * construction. A failure in any of the three parse steps happens before any view is touched, so
 * the row is either updated or left as it was. Parse and null errors are caught and only logged.
 */
package com.ralverel.dsxmusic.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.databinding.ItemMusicKwBinding;
import com.ralverel.dsxmusic.notification.MediaInfoLoader;

import java.util.HashMap;

import http.HttpCallback;

/**
 * Fills the selected row of MusicSearchAdapter with the song's details. The song-info response is
 * parsed in the same three steps as MediaInfoLoader's (the body, its data map, the song's detail
 * map), then the row shows the title, the artist and the picture.
 */
public final class SongInfoCallback extends HttpCallback {
   public final MusicSearchAdapter adapter;
   public final ItemMusicKwBinding binding;

   public SongInfoCallback(MusicSearchAdapter adapter, ItemMusicKwBinding binding) {
      this.adapter = adapter;
      this.binding = binding;
   }

   @Override
   public final void onSuccess(int code, Object response) {
      String data = (String) response;
      try {
         // Each level is parsed as HashMap<String, Object>. A null or empty body gives a null map
         // here, and the next get throws the NullPointerException caught below.
         HashMap map = new Gson().fromJson(data, new SongInfoHashMapToken().getType());
         // The nested value is written back to JSON and parsed again, so it becomes a HashMap
         // through its own type token rather than whatever Gson built for an Object value.
         HashMap innerMap = new Gson().fromJson(new Gson().toJson(map.get(MediaInfoLoader.decryptString("66746464"))), new SongInfoHashMapToken2().getType());
         HashMap detailMap = new Gson().fromJson(new Gson().toJson(innerMap.get(MediaInfoLoader.decryptString("716d70787f767978"))), new SongInfoHashMapToken3().getType());
         // String.valueOf turns an absent key into the text "null" instead of throwing.
         binding.name.setText(String.valueOf(detailMap.get(MediaInfoLoader.decryptString("716d7078585e7d79"))));
         binding.content.setText(String.valueOf(detailMap.get(MediaInfoLoader.decryptString("6362776c6b76"))));
         // The picture card is shown only after both texts are set, so a row whose parse failed
         // keeps its earlier card state.
         binding.iconCard.setVisibility(View.VISIBLE);
         // Glide loads asynchronously into the row's icon, tying the request to that view and
         // cropping the image to fill it.
         Glide.with(binding.icon).load(String.valueOf(detailMap.get(MediaInfoLoader.decryptString("72687b")))).centerCrop().into(binding.icon);
      } catch (JsonSyntaxException | NullPointerException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onFailure(Exception e) {
      // The row keeps the text of the search result.
      e.printStackTrace();
   }
}
