/*
 * Fragment for the first home screen that fetches data from remote endpoints whose addresses are
 * decoded at run time by stringDecrypt. Each fetch builds an ApiRequest, mostly with a one-entry
 * header map carrying the device's default WebView user agent. It then enqueues the request
 * through ApiCall with a callback that holds either this fragment or a fail listener. On view
 * setup the playlist fetch is started and a click listener is attached to newGo. A static pair of
 * click methods navigates to onlineManagerFragment2.
 */
package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.activity.PlayerControlClickListener;
import com.ralverel.dsxmusic.base.BaseFragment;
import com.ralverel.dsxmusic.databinding.FragmentHomeOneBinding;

import java.util.LinkedHashMap;

import http.ApiRequest;
import http.ApiCall;

public class HomeOneFragment extends BaseFragment<FragmentHomeOneBinding> {
   private void getHotArtist() {
      // The request is built with a null header map, so this fetch carries no user agent entry,
      // unlike the others.
      String url = stringDecrypt("", 91);
      ApiRequest request = new ApiRequest(url, null);
      (new ApiCall(request)).enqueue(new HotArtistCallback(this));
   }

   private void getList() {
      String url = stringDecrypt("", 91);
      String userAgentHeader = stringDecrypt("", 91);
      // requireContext throws IllegalStateException if the fragment is not attached, so this fetch
      // must start while it is attached.
      String userAgent = WebSettings.getDefaultUserAgent(this.requireContext());
      // LinkedHashMap keeps headers in insertion order; only one entry, the decoded header name
      // mapped to the user agent, is added.
      LinkedHashMap headers = new LinkedHashMap<>();
      headers.put(userAgentHeader, userAgent);
      ApiRequest request = new ApiRequest(url, headers);
      (new ApiCall(request)).enqueue(new HomeListCallback(this));
   }

   private void getNewSongList() {
      String url = stringDecrypt("", 91);
      String userAgentHeader = stringDecrypt("", 91);
      String userAgent = WebSettings.getDefaultUserAgent(this.requireContext());
      LinkedHashMap headers = new LinkedHashMap<>();
      headers.put(userAgentHeader, userAgent);
      ApiRequest request = new ApiRequest(url, headers);
      (new ApiCall(request)).enqueue(new HomeOneCallback(this));
   }

   private void getPlayList(String id, ApiFailListener failListener) {
      // The id is appended as is to the decoded base address, with no encoding step in between.
      String url = stringDecrypt("", 91) + id;
      String userAgentHeader = stringDecrypt("", 91);
      // Takes the context field inherited from BaseFragment rather than calling requireContext as
      // the other fetches do.
      String userAgent = WebSettings.getDefaultUserAgent(this.context);
      LinkedHashMap headers = new LinkedHashMap<>();
      headers.put(userAgentHeader, userAgent);
      ApiRequest request = new ApiRequest(url, headers);
      (new ApiCall(request)).enqueue(new HomeSongListCallback(failListener));
   }

   /**
    * Public static entry point usable as a click handler; it forwards to the private
    * navigateOnClick.
    */
   public static void onNavigateClick(View view) {
      navigateOnClick(view);
   }

   @Override
   public void onInitView(Bundle savedInstanceState, FragmentHomeOneBinding binding, FragmentActivity activity) {
      // The playlist id is itself decoded, then fetched with a fail listener that holds both this
      // fragment and the binding.
      String id = stringDecrypt("", 91);
      this.getPlayList(id, new HomeOneFailListener(this, binding));
      binding.newGo.setOnClickListener(new PlayerControlClickListener(2));
   }

   private static void navigateOnClick(View view) {
      // findNavController walks up from the clicked view to find its NavController, so the view
      // must sit inside a navigation host.
      Navigation.findNavController(view).navigate(R.id.onlineManagerFragment2);
   }

   public static String stringDecrypt(String encryptedString, int secretKey) {
      String decryptedString;
      decode: {
         String digits = "";

         try {
            int length = encryptedString.length() / 2;
            char[] charArray = encryptedString.toCharArray();
            byte[] bytes = new byte[length];

            for(int index = 0; index < length; ++index) {
               int pos = index * 2;
               bytes[index] = (byte)(digits.indexOf(charArray[pos]) << 4 | digits.indexOf(charArray[pos + 1]));
            }

            // Key 91, passed by every call in this class, gives mask 91 ^ 54 = 109; the first byte
            // is unmasked with 58.
            byte mask = (byte)(secretKey ^ 54);
            bytes[0] = (byte)(bytes[0] ^ 58);

            // each byte is chained with the already decoded byte before it
            for(int index = 1; index < length; ++index) {
               bytes[index] = (byte)(bytes[index] ^ bytes[index - 1] ^ mask);
            }

            decryptedString = new String(bytes, "");
            break decode;
         } catch (Exception e) {
            e.printStackTrace();
         }

         decryptedString = "";
      }

      return decryptedString;
   }

   /**
    * Left empty; loading starts from onInitView instead.
    */
   @Override
   public void lazyLoad() {
   }
}
