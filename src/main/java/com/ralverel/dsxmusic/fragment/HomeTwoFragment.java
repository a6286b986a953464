/*
 * Fragment for the second home screen. It styles the system bars around a collapsing toolbar, sets
 * its decoded title and subtitle, and loads recommendation tags from a remote endpoint.
 * getRcmTagList enqueues that request with a HomeTabsCallback holding this fragment, and a
 * LayoutReadyRunnable is posted to the root view after setup. The public static accessors hand the
 * tabTitles and fragments lists and the tag reload to code outside the class, so those lists are
 * shared by reference rather than copied.
 */
package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.activity.PlayerControlClickListener;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.base.BaseFragment;
import com.ralverel.dsxmusic.databinding.FragmentHomeTwoBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import http.ApiRequest;
import http.ApiCall;

public class HomeTwoFragment extends BaseFragment<FragmentHomeTwoBinding> {
   /**
    * Starts empty; other code sees and changes this same list through getFragments.
    */
   private ArrayList<Fragment> fragments = new ArrayList<>();
   public MusicAdapter musicAdapter;
   private ArrayList<String> tabTitles = new ArrayList<>();

   /**
    * Static bridge to the private refreshRcmTagList, so code holding a fragment reference can
    * start a new tag request.
    */
   public static void reloadRcmTagList(HomeTwoFragment homeTwoFragment) {
      homeTwoFragment.refreshRcmTagList();
   }

   /**
    * Returns the live list, not a copy, so entries added by a caller appear here too.
    */
   public static ArrayList getTabTitles(HomeTwoFragment homeTwoFragment) {
      return homeTwoFragment.tabTitles;
   }

   public static void onNavigateUpClick(View view) {
      navigateUpOnClick(view);
   }

   public static ArrayList getFragments(HomeTwoFragment homeTwoFragment) {
      return homeTwoFragment.fragments;
   }

   public void getRcmTagList() {
      String url = stringDecrypt("", 116);
      // The header map gets one entry, this decoded name mapped to the default WebView user agent.
      String userAgentHeader = stringDecrypt("", 116);
      // requireContext throws IllegalStateException when the fragment is detached, so a reload
      // through reloadRcmTagList must happen while it is attached.
      String userAgent = WebSettings.getDefaultUserAgent(this.requireContext());
      LinkedHashMap headers = new LinkedHashMap<>();
      headers.put(userAgentHeader, userAgent);
      ApiRequest request = new ApiRequest(url, headers);
      (new ApiCall(request)).enqueue(new HomeTabsCallback(this));
   }

   @Override
   public void onInitView(Bundle savedInstanceState, FragmentHomeTwoBinding binding, FragmentActivity activity) {
      ImmersionBar immersionBar = ImmersionBar.with(this);
      immersionBar.transparentStatusBar();
      immersionBar.titleBar(binding.toolbar);
      // The whole uiMode field is compared, not a masked part of it, so dark status bar text and
      // navigation icons are used for every value except exactly 33.
      int uiMode = this.getResources().getConfiguration().uiMode;
      immersionBar.statusBarDarkFont(uiMode != 33);
      immersionBar.navigationBarDarkIcon(uiMode != 33);
      // Applies the options chained above in one step.
      immersionBar.init();
      // Both texts are decoded, and the subtitle has the localized recommend string appended.
      binding.ctl.setTitle(stringDecrypt("", 116));
      binding.ctl.setSubtitle(stringDecrypt("", 116) + this.getString(R.string.recommend));
      binding.toolbar.setNavigationOnClickListener(new PlayerControlClickListener(3));
      // post queues the runnable on the view's message queue, so it runs after onInitView returns
      // rather than during it.
      binding.getRoot().post(new LayoutReadyRunnable(12, this));
   }

   private static void navigateUpOnClick(View view) {
      // navigateUp returns to the previous destination of the NavController found from this view.
      Navigation.findNavController(view).navigateUp();
   }

   private void refreshRcmTagList() {
      this.getRcmTagList();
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

            // Key 116 gives mask 116 ^ 8 = 124, and the first byte is unmasked with 14.
            byte mask = (byte)(secretKey ^ 8);
            bytes[0] = (byte)(bytes[0] ^ 14);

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
    * Empty, so this fragment does no deferred loading here.
    */
   @Override
   public void lazyLoad() {
   }
}
