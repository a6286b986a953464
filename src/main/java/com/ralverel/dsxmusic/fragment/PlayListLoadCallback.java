/*
 * Handles one page of load-more results for a playlist screen: it ends the load-more state, parses
 * the page, appends it to the fragment's running playlist list and tells the adapter only about
 * the new range. The lastPage and playlists lists belong to PlayListFragment, and this callback
 * needs an adapter already set on rv. A failed request ends loading with false and changes nothing
 * else.
 */
package com.ralverel.dsxmusic.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class PlayListLoadCallback extends http.HttpCallback {

    public final PlayListFragment fragment;
    public final FragmentPlaylistBinding binding;

    public PlayListLoadCallback(PlayListFragment playListFragment, FragmentPlaylistBinding fragmentPlaylistBinding) {
        this.fragment = playListFragment;
        this.binding = fragmentPlaylistBinding;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.binding.srl.finishLoadMore(false);
    }

    @Override
    public final void onSuccess(int code, Object body) {
        String json = (String) body;
        FragmentPlaylistBinding fragmentPlaylistBinding = this.binding;
        // Loading is marked finished and successful before parsing, so a malformed body still ends
        // the load as successful.
        fragmentPlaylistBinding.srl.finishLoadMore(true);
        try {
            HashMap hashMap = (HashMap) new Gson().fromJson(json, new PlayListLoadHashMapToken().getType());
            // The same decoded key is used for both the outer and the inner level.
            HashMap data = (HashMap) new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString())), new PlayListLoadHashMapToken2().getType());
            ArrayList page = (ArrayList) new Gson().fromJson(new Gson().toJson(data.get(decryptString())), new PlayListLoadListMapToken().getType());
            PlayListFragment playListFragment = this.fragment;
            // lastPage holds only the page just loaded, while playlists accumulates all pages.
            PlayListFragment.setLastPage(playListFragment, page);
            TransitionManager.beginDelayedTransition(fragmentPlaylistBinding.rv, new AutoTransition());
            PlayListFragment.getPlaylists(playListFragment).addAll(PlayListFragment.getLastPage(playListFragment));
            FragmentPlaylistBinding fragmentPlaylistBinding2 = this.binding;
            // The view cache grows to the total count, so every loaded row stays cached.
            fragmentPlaylistBinding2.rv.setItemViewCacheSize(PlayListFragment.getPlaylists(this.fragment).size());
            RecyclerView.Adapter<?> adapter = fragmentPlaylistBinding2.rv.getAdapter();
            // A missing adapter throws here, and the exception is caught below after the page has
            // already been appended.
            Objects.requireNonNull(adapter);
            // The start index is the new total minus the page size: with 20 rows loaded and a page
            // of 10, the total is 30, so rows 20 to 29 are reported as inserted.
            adapter.notifyItemRangeInserted(PlayListFragment.getPlaylists(this.fragment).size() - PlayListFragment.getLastPage(this.fragment).size(), PlayListFragment.getLastPage(this.fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Decodes a fixed hex string, then undoes the chained XOR applied to its bytes.
    public static String

    decryptString()
    {
        try
        {
            int length = "2c594949".length() / 2;
            char[] hexChars = "2c594949".toCharArray();
            byte[] resultBytes = new byte[length];

            for (int i = 0; i < length; i++)
            {
                int hexIndex = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[hexIndex]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[hexIndex + 1]);

                resultBytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) 92;
            // Seeded with 0x48 and keyed with 92, as in the other decoders.
            byte lastByte = (byte) (resultBytes[0] ^ 0x48);
            resultBytes[0] = lastByte;
            for (int i = 1; i < length; i++)
            {
                lastByte = (byte) (lastByte ^ resultBytes[i] ^ keyByte);
                resultBytes[i] = lastByte;
            }

            return new String(resultBytes, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
