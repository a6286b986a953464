/*
 * Runs the main screen of a music player. It sets up the toolbar, drawer and a bottom-sheet
 * player, and connects that player to MediaService through a MediaBrowserCompat. initActivity
 * wires the views, starts the service, may ask for storage permission, requests hot searches, and
 * then uses entries in FirstActivity.config to either load the home playlist or show a notice
 * dialog, plus an optional input dialog. onStart connects the browser and posts
 * MediaService.runnable on the shared main-thread handler, which feeds the static updateUI; onStop
 * undoes both. Literal strings pass through stringDecrypt, and the static forwarders at the end
 * let separate listener classes reach private members.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.adapter.ListDialogAdapter;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityMainBinding;
import com.ralverel.dsxmusic.databinding.DialogEditMusicBinding;
import com.ralverel.dsxmusic.databinding.DialogEditTaskBinding;
import com.ralverel.dsxmusic.databinding.DialogListBinding;
import com.ralverel.dsxmusic.notification.MediaService;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.utils.ScrollSpeedLinearLayoutManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import me.wcy.lrcview.LrcView;

import com.arialyy.aria.core.Aria;

import http.ApiRequest;
import core.PermissionRequester;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import http.ApiCall;

import permissions.GrantChecker;
import permissions.PermissionLists;
import permissions.StringCodec;
import com.ralverel.dsxmusic.utils.CommonHelper;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Static, so the list outlives any single activity instance and can be read without holding
     * one.
     */
    public static List<MediaBrowserCompat.MediaItem> playList = new ArrayList<>();
    /**
     * Replaced in initActivity by a Gson round-trip of one config entry into a list of
     * string-keyed maps.
     */
    public static ArrayList<HashMap<String, Object>> banner=new ArrayList<HashMap<String, Object>>();
    /**
     * When true, updateUI leaves the slider's value untouched. It is only read in this class.
     */
    private static boolean fromUser=false;
    /**
     * These static view references are filled at the end of initActivity, and updateUI
     * dereferences them without null checks except for lrcView. Calling updateUI before
     * initActivity completes therefore throws. After a recreate they point at the newest
     * activity's views.
     */
    public static CircularProgressIndicator progressCircular;
    public static LinearProgressIndicator progressBar;
    public static Slider slider;
    public static LrcView lrcView;
    public static AppCompatTextView time;
    /**
     * Bound to the main looper so posted work may touch views. onStart posts MediaService.runnable
     * here and onStop removes it, so updates only run while the activity is started.
     */
    public static final Handler handler = new UpdateHandler(Looper.getMainLooper());
    /**
     * Receives browser connection events and can reach this activity's browser and callbacks
     * through the static accessors below.
     */
    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserConnectionCallback(this);
    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new EmptySubscriptionCallback();

    private BottomSheetBehavior<MaterialCardView> bottomSheetBehavior;
    /**
     * onStart feeds this callback the session's current metadata and playback state, so the sheet
     * is filled before any change event arrives.
     */
    private final MediaControllerCompat.Callback mediaControllerCallback = new MainPlaybackCallback(this, 0);

    /**
     * Created in initActivity and connected or disconnected in onStart/onStop; onStop's null check
     * guards a stop that happens before creation.
     */
    private MediaBrowserCompat mediaBrowser;

    /**
     * Turns a hex string into text. Each pair of characters becomes one byte, the first byte is
     * XORed with a fixed constant, and every later byte is XORed with the byte before it and with
     * key ^ 0x28. Any exception is printed, and an empty string is returned.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            //1. 将 HEX 字符串转换回字节数组
            int len = data.length() / 2;
            // Two characters make one byte; integer division drops an odd trailing character.
            byte[] encryptedBytes = new byte[len];
            char[] charArray = data.toCharArray();
            for (int i = 0; i < len; i++) {
                // The even-index character gives the high nibble and the odd-index one the low
                // nibble, each taken as its position in the digit table string.
                encryptedBytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[i * 2 + 1]));
            }
            //2. 解密逻辑
            byte keyBytes = (byte) (key ^ 0x28);
            encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 0x7A);//动态首字节使用 0x7A 异或

            // 循环解密剩余字节 (使用固定 Key 异或)
            for (int i = 1; i < len; i++) {
                // Decoding happens in place, so encryptedBytes[i - 1] is already decoded when byte
                // i uses it; each output byte depends on the whole prefix. For key 74, keyBytes is
                // 0x4A ^ 0x28 = 0x62.
                encryptedBytes[i] = (byte) (encryptedBytes[i] ^ encryptedBytes[i - 1] ^ keyBytes);
            }
            // A decode that yields invalid UTF-8 gives replacement characters rather than an
            // exception.
            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Shows a bottom sheet listing BitmapCompressor's target entries. Tapping an entry restarts
     * playback at that index through the notification ResponseHandler's controller.
     */
    private void showQueueDialog() {
        DialogListBinding listBinding = DialogListBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(listBinding.getRoot());
        dialog.show();
        // Looked up after show() so the sheet container exists. requireNonNull fails at once if it
        // is missing, and the sheet is forced open fully instead of peeking.
        BottomSheetBehavior.from((FrameLayout) Objects.requireNonNull(dialog.findViewById(R.id.design_bottom_sheet))).setState(BottomSheetBehavior.STATE_EXPANDED);
        // Keeps up to 999 item views off the recycler's reuse path.
        listBinding.rv.setItemViewCacheSize(999);
        ListDialogAdapter adapter = new ListDialogAdapter(BitmapCompressor.getInstance().target);
        adapter.setOnItemClickListener((v, position, model) -> {
            adapter.setSelection(position);
            com.ralverel.dsxmusic.notification.ResponseHandler.getInstance().source.getTransportControls().stop();
            // The index is stored between stop and play. The same field decides where the list
            // scrolls when the sheet next opens.
            BitmapCompressor.getInstance().quality = position;
            com.ralverel.dsxmusic.notification.ResponseHandler.getInstance().source.getTransportControls().play();

        });
        ScrollSpeedLinearLayoutManager layoutManager = new ScrollSpeedLinearLayoutManager(context);
        listBinding.rv.setLayoutManager(layoutManager);
        listBinding.rv.setAdapter(adapter);
        // Posted so the scroll runs after the RecyclerView has laid out its adapter.
        listBinding.rv.post(()->listBinding.rv.smoothScrollToPosition(BitmapCompressor.getInstance().quality));
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Aria is set up before any view work in this method.
        Aria.init(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(binding.toolbar);
        // The status-bar font and navigation icons are dark unless the configuration's uiMode
        // equals 33.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("",74));
        binding.ctl.setSubtitle(stringDecrypt("",74)+getString(R.string.version));
        //获取Actionbar
        ActionBar ab = getSupportActionBar();
        Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Both description strings reuse R.string.version. syncState makes the toolbar icon match
        // the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawer,
                binding.toolbar, R.string.version, R.string.version);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();
        CommonHelper.setupList(binding.newRv, 15);
        Intent serviceIntent = new Intent(context, MediaService.class);
        // Starting the service as well as binding through MediaBrowserCompat lets it keep running
        // after onStop disconnects the browser.
        startService(serviceIntent);
        mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, MediaService.class), connectionCallback, null);
        //底部播放布局
        CommonHelper.setupSheet(this,binding.sheet.getRoot());
        bottomSheetBehavior = BottomSheetBehavior.from(binding.sheet.getRoot());
        // Sheet slide events go to SheetSlideCallback with mode 4 and this activity.
        bottomSheetBehavior.addBottomSheetCallback(new SheetSlideCallback(4,this));
        binding.sheet.sheetLayout.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        binding.sheet.sheetListButton.setOnClickListener(view -> showQueueDialog());
        binding.sheet.listButton.setOnClickListener(this::showListDialogFromSheet);
        //弹窗
        //申请运行时权限
        if (!GrantChecker.isGranted(this, PermissionLists.asArrayList(new String[]{stringDecrypt("",74)})) || !GrantChecker.isGranted(this, PermissionLists.asArrayList(new String[]{stringDecrypt("",74)}))) {
            getPermission();
        }
        // The directory is created only when the permission is already held; otherwise
        // onPermissionResult creates it after a grant. The result of mkdirs is ignored.
        if (GrantChecker.isGranted(this, PermissionLists.asArrayList(new String[]{stringDecrypt("",74)}))){
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+stringDecrypt("",74)+getString(R.string.version)+stringDecrypt("",74);
            if (!new File(dir).exists()){
                new File(dir).mkdirs();
            }
        }
        //获取热搜
        getHotSearch();
        MaterialSwitch navSwitch=binding.drawerRoot.getMenu().findItem(R.id.nav_switch).getActionView().findViewById(R.id.switch1);
        // A missing preference reads as true, so the switch starts checked on first run.
        navSwitch.setChecked(getSharedPreferences(stringDecrypt("",74),MODE_PRIVATE).getBoolean(stringDecrypt("",74),true));
        try {
            // Serialising the config value back to JSON and parsing it with a TypeToken turns an
            // untyped map entry into a typed list. Bad JSON or a missing config is caught by the
            // handler below.
            banner= new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("",74))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            // The menu item id 1602965165 is matched again in onDrawerMenuItemSelected.
            binding.drawerRoot.getMenu().add(0,1602965165,0,stringDecrypt("",74)).setIcon(R.drawable.contacts_24px);
            binding.drawerRoot.setNavigationItemSelectedListener(this::onDrawerMenuItemSelected);
            // The playlist loads only when the first config entry matches a decoded constant and
            // the second equals the installed versionName. Any mismatch, including a null
            // versionName, shows the notice dialog instead.
            if (String.valueOf(FirstActivity.config.get(stringDecrypt("",74))).equals(stringDecrypt("",74)) && String.valueOf(FirstActivity.config.get(stringDecrypt("",74))).equals(getVersionName(context))) {
                binding.newRv.setItemViewCacheSize(9999);
                // A large view cache keeps the home list's items from being rebound while
                // scrolling.
                getPlayList(stringDecrypt("",74),new MainActivityHost(this));
            } else {
                AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                        .setTitle(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))
                        .setMessage(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))
                        .setPositiveButton(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), null)
                        .setNegativeButton(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), null)
                        .setNeutralButton(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), null)
                        .create();
                // Buttons are wired in the show listener because AlertDialog creates them on show.
                // Setting click listeners directly on them replaces the builder's auto-dismiss, so
                // each handler decides when to close.
                dialog.setOnShowListener(d -> bindDialogButtonsVisibility(dialog, d));
                dialog.show();
                // Set after show. The dialog can't be cancelled when the config value equals the
                // decoded constant.
                dialog.setCancelable(!String.valueOf(FirstActivity.config.get(stringDecrypt("",74))).equals(stringDecrypt("",74)));
            }
            // This is the same path onSaveTaskClick writes a marker file to; once that file exists
            // as a regular file, this dialog is no longer shown.
            String path=context.getFilesDir()+stringDecrypt("",74)+FirstActivity.config.get(stringDecrypt("",74));
            // The dialog shows when nothing is at the path, or something other than a regular file
            // is, and a config flag matches.
            if (((new File(path).exists() ? !new File(path).isFile(): true)) && String.valueOf(FirstActivity.config.get(stringDecrypt("",74))).equals(stringDecrypt("",74))) {
                DialogEditTaskBinding binding1 = DialogEditTaskBinding.inflate(LayoutInflater.from(context));
                AlertDialog dialog1 =new MaterialAlertDialogBuilder(context)
                        .setTitle(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))
                        .setMessage(HtmlCompat.fromHtml(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))),HtmlCompat.FROM_HTML_MODE_COMPACT))
                        .setPositiveButton(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), null)
                        .setNegativeButton(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), null)
                        .setNeutralButton(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), null)
                        .setCancelable(!String.valueOf(FirstActivity.config.get(stringDecrypt("",74))).equals(stringDecrypt("",74)))
                        .create();
                dialog1.setView(binding1.getRoot());
                binding1.textInputLayout.setHint(stringDecrypt("",74));
                binding1.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                // Clears the input error as the user types; mode 0 selects the task-dialog
                // binding.
                binding1.textInputEditText.addTextChangedListener(new ErrorClearWatcher(binding1,0));
                dialog1.setOnShowListener((d1) -> bindTaskDialogButtons(dialog1, binding1,d1));
                dialog1.show();
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("",74));
                intent.setData(Uri.parse(stringDecrypt("",74)));
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // These are assigned last, so an exception other than the two caught above leaves the
        // static references from the previous instance.
        progressCircular=binding.sheet.progressCircular;
        progressBar=binding.sheet.sheetProgressBar;
        slider=binding.sheet.seekbar;
        lrcView=binding.sheet.lrcview;
        time=binding.sheet.time;
    }

    /**
     * Fire-and-forget request. The callback is this package's ResponseHandler in mode 2, not the
     * notification ResponseHandler used for playback controls.
     */
    private void getHotSearch() {
        String url = stringDecrypt("",74);
        ApiRequest apiRequest = new ApiRequest(url, null);
        new ApiCall(apiRequest).enqueue(new ResponseHandler(this,2));
    }

    /**
     * The playlist id is appended to a decoded base URL. The reply goes to HomeDataCallback
     * through the given host, not straight to this activity.
     */
    private void getPlayList(String id,ActivityHost activityHost) {
        // 构建 API 请求
        String url = stringDecrypt("",74)+id;
        // Sends the device's WebView user agent as one request header.
        String userAgent = WebSettings.getDefaultUserAgent(context);
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put(stringDecrypt("",74), userAgent);
        ApiRequest apiRequest = new ApiRequest(url, headers);
        new ApiCall(apiRequest).enqueue(new HomeDataCallback(activityHost));
    }

    /**
     * Checks a single permission; the result is true only when GrantChecker reports it granted.
     */
    private boolean checkPermission() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(stringDecrypt("",74));
        return GrantChecker.isGranted(this, permissionList);
    }

    /**
     * On a grant, it shows a toast and creates the same directory initActivity builds; on a
     * refusal it only shows a toast. The permissions list itself is not read.
     */
    private void onPermissionResult(List permissions, boolean allGranted) {
        if (allGranted) {
            Toast.makeText(context, stringDecrypt("",74), Toast.LENGTH_SHORT).show();
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+stringDecrypt("",74)+getString(R.string.version)+stringDecrypt("",74);
            if (!new File(dir).exists()) {
                new File(dir).mkdirs();
            }
        } else {
            Toast.makeText(context, stringDecrypt("",74), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super is not called, so the activity never finishes from Back.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back first collapses an expanded player sheet. Otherwise it launches an intent from a
        // decoded action and category, leaving this activity in place.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            Intent startMain = new Intent(stringDecrypt("",74));
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startMain.addCategory(stringDecrypt("",74));
            startActivity(startMain);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 0 and 2 are the values tested in onOptionsItemSelected. SHOW_AS_ACTION_ALWAYS keeps
        // both icons on the toolbar.
        menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("",74)).setIcon(R.drawable.search_24px).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, Menu.NONE, stringDecrypt("",74)).setIcon(R.drawable.cloud_download_24px).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // A new search dialog is built each time. Its validating buttons are wired on show, and a
        // request is sent whose EditMusicTagCallback receives the dialog and its binding.
        if (id == 0) {
            DialogEditMusicBinding searchBinding = DialogEditMusicBinding.inflate(LayoutInflater.from(context));
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setTitle(stringDecrypt("",74))
                    .setView(searchBinding.getRoot())
                    .setPositiveButton(stringDecrypt("",74), null)
                    .setNegativeButton(stringDecrypt("",74), null)
                    .create();
            dialog.setOnShowListener((d -> bindEditMusicDialogButtons(dialog,searchBinding,d)));
            dialog.show();
            searchBinding.textInputEditText.addTextChangedListener(new ErrorClearWatcher(searchBinding,1));
            searchBinding.textInputLayout.setHint(stringDecrypt("",74));
            String url = stringDecrypt("",74);
            ApiRequest apiRequest = new ApiRequest(url, null);
            new ApiCall(apiRequest).enqueue(new EditMusicTagCallback(this, dialog, searchBinding));
        }
        // Opens the downloads screen; the item is still passed to super afterwards.
        if (id == 2) {
            startActivity(new Intent(context, DownloadActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart reconnects, because onStop always disconnects.
        mediaBrowser.connect();
        // The session source is null until the service has created it. Then the UI waits for the
        // connection callback instead of being filled here.
        if (com.ralverel.dsxmusic.notification.ResponseHandler.getInstance().source != null) {
            mediaControllerCallback.onMetadataChanged(com.ralverel.dsxmusic.notification.ResponseHandler.getInstance().source.getMetadata());
            mediaControllerCallback.onPlaybackStateChanged(com.ralverel.dsxmusic.notification.ResponseHandler.getInstance().source.getPlaybackState());
            handler.post(MediaService.runnable);
        }
    }
    /**
     * The method returns false on most paths, so the drawer does not mark the item as selected;
     * nav_messaging alone returns true.
     */
    private boolean onDrawerMenuItemSelected(MenuItem item) {
        if (item.getItemId()==1602965165){
            Context context = MainActivity.this.context;
            String value = String.valueOf(FirstActivity.config.get(stringDecrypt("",74)));
            Intent intent = new Intent();
            // A decoded prefix from CommonHelper is joined with a config value to make the URI. A
            // launch failure is swallowed.
            intent.setData(Uri.parse(CommonHelper.decode("").concat(value)));
            try {
                context.startActivity(intent);
            }
            catch(Exception ignored) {

            }
        }
        if (item.getItemId() == R.id.nav_messaging) {
            return true;
        }
        if (item.getItemId() == R.id.nav_share) {
            try {
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("",74));
                intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",74)))));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (item.getItemId() == R.id.nav_switch) {
            // Flips the stored preference, defaulting to true, and mirrors the new value on the
            // menu's switch before restarting the screen.
            boolean switchOn=getSharedPreferences(stringDecrypt("",74),MODE_PRIVATE).getBoolean(stringDecrypt("",74),true);
            SharedPreferences.Editor edit=getSharedPreferences(stringDecrypt("",74),MODE_PRIVATE).edit();
            if (switchOn) {
                edit.putBoolean(stringDecrypt("",74),false).apply();
                ((MaterialSwitch) Objects.requireNonNull(item.getActionView()).findViewById(R.id.switch1)).setChecked(false);
            } else {
                edit.putBoolean(stringDecrypt("",74),true).apply();
                ((MaterialSwitch) Objects.requireNonNull(item.getActionView()).findViewById(R.id.switch1)).setChecked(true);
            }
            // The restart happens only on API N and later. From N up to but not including S, for
            // an application uid, the activity finishes and relaunches with a fade; if that
            // throws, or on S and later, it falls back to recreate().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && android.os.Process.isApplicationUid(android.os.Process.myUid())) {
                    try {
                        Bundle state = new Bundle();
                        // The filled bundle is passed as the options argument of startActivity.
                        onSaveInstanceState(state);
                        finish();
                        startActivity(new Intent(context, MainActivity.class), state);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return false;
                    } catch (Throwable ignored) {
                    }
                }
                recreate();
            }
        }
        if (item.getItemId() == R.id.nav_manage) {
            // Runs on a new thread. It kills the process always below API N, and from N onward
            // only when the uid is an application uid.
            Thread thread = new Thread(()->{
                int myPid = android.os.Process.myPid();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || android.os.Process.isApplicationUid(android.os.Process.myUid())) {
                    android.os.Process.killProcess(myPid);
                    System.exit(0);
                }
            });
            thread.start();
        }
        return false;
        }
    @Override
    public void onStop() {
        super.onStop();
        // The handler callback is removed only when the browser exists, the same condition under
        // which onStart could have posted it.
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
            handler.removeCallbacks(MediaService.runnable);
        }
    }

    /**
     * Returns null if the package manager cannot find this app, which makes the version comparison
     * in initActivity fail.
     */
    private String getVersionName(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void onSaveTaskClick(DialogEditTaskBinding binding, AlertDialog dialog, View d) {
        // An empty field shows the error and leaves the dialog open.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("",74));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            try {
                // The input passes when it is a substring of the StringCodec-decoded config value.
                // For example, a decoded value "abc123" accepts "c12", and the empty case is
                // already rejected above.
                if (!StringCodec.decode(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))),stringDecrypt("",74),stringDecrypt("",74)).contains(String.valueOf(binding.textInputEditText.getText()))) {
                    Toast.makeText(context, stringDecrypt("",74), Toast.LENGTH_SHORT).show();
                } else {
                    // 检查配置中的应用是否已安装
                    boolean installed = true;
                    try {
                        // GET_ACTIVITIES is only a query flag here; what matters is whether
                        // NameNotFoundException is thrown for the configured package name.
                        context.getPackageManager().getPackageInfo(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))), PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    if(installed){
                        // The marker file path matches the one checked in initActivity, so success
                        // stops the dialog from appearing on later launches.
                        CommonHelper.createMarkerFile(getFilesDir()+stringDecrypt("",74)+FirstActivity.config.get(stringDecrypt("",74)));
                        Toast.makeText(context, stringDecrypt("",74), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }else{
                        Toast.makeText(context, stringDecrypt("",74), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    private void onSearchClick(DialogEditMusicBinding binding, AlertDialog dialog, View view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("",74));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            // Non-empty input closes the dialog and passes the raw text to SearchDetailActivity
            // under a decoded extra key.
            dialog.dismiss();
            Intent searchIntent = new Intent(context, SearchDetailActivity.class);
            searchIntent.putExtra(stringDecrypt("",74), String.valueOf(binding.textInputEditText.getText()));
            startActivity(searchIntent);
        }
    }
    /**
     * This is called with the playback position and duration in the same unit. It relies on the
     * static views set by initActivity and must run on the main thread.
     */
    public static void updateUI(int position,int duration) {
        // setProgressCompat animates from API N; older versions set the progress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressCircular.setProgressCompat(position, true);
            progressBar.setProgressCompat(position, true);
        }else{
            progressCircular.setProgress(position);
            progressBar.setProgress(position);
        }
        // valueTo is updated before value, so a position is checked against the current duration;
        // for example, position 30000 with duration 180000 sits at one sixth of the track.
        slider.setValueTo(duration);
        if (!fromUser) slider.setValue(position);
        LrcView lrcView = MainActivity.lrcView;
        if (lrcView!=null) lrcView.updateTime(position);
        // The clock text shows the position, formatted by CommonHelper.formatTime.
        time.setText(CommonHelper.formatTime(position));
    }

    private void bindDialogButtonsVisibility(AlertDialog dialog, DialogInterface d) {
                    View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    View negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    View neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    // String.valueOf of a missing key gives the text "null", which is not empty,
                    // so only an entry that is present and empty hides its button.
                    if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))) {
                        positiveButton.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))) {
                        negativeButton.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))) {
                        neutralButton.setVisibility(View.GONE);
                    }
                    // Each button opens its own config URL; the dialog is dismissed only if that
                    // launch throws.
                    positiveButton.setOnClickListener(view -> openUrlAndDismiss(dialog, view));
                    negativeButton.setOnClickListener(view -> openUrlAndDismissTwo(dialog, view));
                    neutralButton.setOnClickListener(view -> openUrlAndDismissThree(dialog, view));
    }

    private void bindEditMusicDialogButtons(AlertDialog dialog, DialogEditMusicBinding dialogEditMusicBinding, DialogInterface dialogInterface) {
                    View positiveButton1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    View negativeButton1= dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    // Search validates before dismissing; cancel just dismisses.
                    positiveButton1.setOnClickListener(view -> onSearchClick(dialogEditMusicBinding, dialog, view));
                    negativeButton1.setOnClickListener(view -> dismissSearchDialog(dialog, view));
    }

    private void bindTaskDialogButtons(AlertDialog dialog, DialogEditTaskBinding dialogEditTaskBinding, DialogInterface d) {
                    View positiveButton1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    View negativeButton1 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    View neutralButton1= dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    // Each of the three task-dialog buttons is hidden when its config text is
                    // empty.
                    if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))) {
                        positiveButton1.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))) {
                        negativeButton1.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("",74))))) {
                        neutralButton1.setVisibility(View.GONE);
                    }
                    // Positive runs the input check. The other two open config URLs and never
                    // close this dialog.
                    positiveButton1.setOnClickListener(view -> onSaveTaskClick(dialogEditTaskBinding, dialog, view));
                    negativeButton1.setOnClickListener(this::openUrlQuiet);
                    neutralButton1.setOnClickListener(this::openUrlFromSheetDetail);
    }

    private void bindPermissionDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
                    View positiveButton2 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    View negativeButton2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    // Confirm dismisses and requests the permissions; cancel only dismisses.
                    positiveButton2.setOnClickListener(view -> onPermissionRationaleConfirm(dialog, view));
                    negativeButton2.setOnClickListener(view -> dismissPermissionDialog(dialog, view));
    }

    /**
     * On a successful launch the dialog stays open; only a failure dismisses it.
     */
    private void openUrlAndDismissThree(AlertDialog dialog, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",74));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",74)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    private void openUrlAndDismissTwo(AlertDialog dialog, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",74));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",74)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * This variant differs from the other two only in which config key supplies the URI.
     */
    private void openUrlAndDismiss(AlertDialog dialog, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",74));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",74)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    private void showListDialogFromSheet(View v) {
        showQueueDialog();
    }

    /**
     * Opens a config URI and, unlike the AndroidDialog variants, never dismisses anything on
     * failure.
     */
    private void openUrlQuiet(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",74));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",74)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissSearchDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void openUrlFromSheetDetail(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",74));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",74)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rationale dialog is dismissed before the system request starts. Two decoded permissions
     * are requested together, and the result goes to onPermissionResult.
     */
    private void onPermissionRationaleConfirm(AlertDialog dialog, View view) {
        dialog.dismiss();
        PermissionRequester requester = new PermissionRequester(context);
        requester.permission(stringDecrypt("",74));
        requester.permission(stringDecrypt("",74));
        requester.request((permissions, allGranted) -> onPermissionResult(permissions, allGranted));
    }

    private static void dismissPermissionDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Both buttons get null listeners here and are wired in bindPermissionDialogButtons once
     * shown, so confirm and cancel control dismissal themselves.
     */
    private void getPermission() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("",74), null)
                .setNegativeButton(stringDecrypt("",74), null)
                .create();
        dialog.setTitle(stringDecrypt("",74));
        dialog.setMessage(HtmlCompat.fromHtml(stringDecrypt("",74),HtmlCompat.FROM_HTML_MODE_COMPACT));
        dialog.setOnShowListener((d -> bindPermissionDialogButtons(dialog,d)));
        dialog.show();
    }

    // Accessors for MediaBrowserConnectionCallback (the browser connection callback)
    public static MediaBrowserCompat getMediaBrowser(MainActivity activity) {
        return activity.mediaBrowser;
    }

    public static MediaBrowserCompat.SubscriptionCallback getSubscriptionCallback(MainActivity activity) {
        return activity.subscriptionCallback;
    }

    public static MediaControllerCompat.Callback getControllerCallback(MainActivity activity) {
        return activity.mediaControllerCallback;
    }

    // Entry points for the listener classes that act for this activity
    static void onSheetBarClick(MainActivity activity, View v) {
        // Expands the player sheet, the same action as the inline listener in initActivity.
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    static void onQueueButtonClick(MainActivity activity, View v) {
        activity.showQueueDialog();
    }

    static void onListButtonClick(MainActivity activity, View v) {
        activity.showListDialogFromSheet(v);
    }

    static void onClickFour(MainActivity activity, View v) {
        activity.openUrlQuiet(v);
    }

    static void onClickOther(MainActivity activity, View v) {
        activity.openUrlFromSheetDetail(v);
    }

    static void onSearchDialogCancel(AlertDialog dialog, View v) {
        dismissSearchDialog(dialog, v);
    }

    static void onPermissionDialogCancel(AlertDialog dialog, View v) {
        dismissPermissionDialog(dialog, v);
    }

    static void handleFirstDialogAction(MainActivity activity, AlertDialog dialog, View v) {
        activity.openUrlAndDismiss(dialog, v);
    }

    static void handleSecondDialogAction(MainActivity activity, AlertDialog dialog, View v) {
        activity.openUrlAndDismissTwo(dialog, v);
    }

    static void handleThirdDialogAction(MainActivity activity, AlertDialog dialog, View v) {
        activity.openUrlAndDismissThree(dialog, v);
    }

    static void handlePermissionConfirm(MainActivity activity, AlertDialog dialog, View v) {
        activity.onPermissionRationaleConfirm(dialog, v);
    }

    static void forwardEditMusicDialogShow(MainActivity activity, AlertDialog dialog, DialogEditMusicBinding binding, DialogInterface dialogInterface) {
        activity.bindEditMusicDialogButtons(dialog, binding, dialogInterface);
    }

    static void forwardEditTaskDialogShow(MainActivity activity, AlertDialog dialog, DialogEditTaskBinding binding, DialogInterface d) {
        activity.bindTaskDialogButtons(dialog, binding, d);
    }

    static void onTaskDialogShow(MainActivity activity, AlertDialog dialog, DialogInterface d) {
        activity.bindDialogButtonsVisibility(dialog, d);
    }

    static void onPermissionDialogShow(MainActivity activity, AlertDialog dialog, DialogInterface dialogInterface) {
        activity.bindPermissionDialogButtons(dialog, dialogInterface);
    }

    static void onEditTaskClick(MainActivity activity, DialogEditTaskBinding binding, AlertDialog dialog, View v) {
        activity.onSaveTaskClick(binding, dialog, v);
    }

    static void onEditMusicClick(MainActivity activity, DialogEditMusicBinding binding, AlertDialog dialog, View v) {
        activity.onSearchClick(binding, dialog, v);
    }

    /**
     * The raw ArrayList is passed unchanged; onPermissionResult ignores it and uses only
     * allGranted.
     */
    static void handlePermissionResult(MainActivity activity, ArrayList permissions, boolean allGranted) {
        activity.onPermissionResult(permissions, allGranted);
    }

    /**
     * Returns the drawer handler's result, which decides whether the tapped item is shown as
     * selected.
     */
    static boolean handleNavigation(MainActivity activity, MenuItem item) {
        return activity.onDrawerMenuItemSelected(item);
    }
}
