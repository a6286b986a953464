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
   private ArrayList<Fragment> fragments = new ArrayList<>();
   public MusicAdapter musicAdapter;
   private ArrayList<String> strings = new ArrayList<>();

   public static void reloadRcmTagList(HomeTwoFragment homeTwoFragment) {
      homeTwoFragment.refreshRcmTagList();
   }

   public static ArrayList getStrings(HomeTwoFragment homeTwoFragment) {
      return homeTwoFragment.strings;
   }

   public static void onNavigateUpClick(View view) {
      navigateUpOnClick(view);
   }

   public static ArrayList getFragments(HomeTwoFragment homeTwoFragment) {
      return homeTwoFragment.fragments;
   }

   public void getRcmTagList() {
      String string = stringDecrypt("", 116);
      String stringDecrypted = stringDecrypt("", 116);
      String userAgent = WebSettings.getDefaultUserAgent(this.requireContext());
      LinkedHashMap headers = new LinkedHashMap<>();
      headers.put(stringDecrypted, userAgent);
      ApiRequest request = new ApiRequest(string, headers);
      (new ApiCall(request)).enqueue(new HomeTabsCallback(this));
   }

   @Override
   public void onInitView(Bundle savedInstanceState, FragmentHomeTwoBinding binding, FragmentActivity activity) {
      ImmersionBar statusBarUtils = ImmersionBar.with(this);
      statusBarUtils.transparentStatusBar();
      statusBarUtils.titleBar(binding.toolbar);
      int uiMode = this.getResources().getConfiguration().uiMode;
      statusBarUtils.statusBarDarkFont(uiMode != 33);
      statusBarUtils.navigationBarDarkIcon(uiMode != 33);
      statusBarUtils.init();
      binding.ctl.setTitle(stringDecrypt("", 116));
      binding.ctl.setSubtitle(stringDecrypt("", 116) + this.getString(R.string.recommend));
      binding.toolbar.setNavigationOnClickListener(new PlayerControlClickListener(3));
      binding.getRoot().post(new LayoutReadyRunnable(12, this));
   }

   private static void navigateUpOnClick(View view) {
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

   @Override
   public void lazyLoad() {
   }
}
