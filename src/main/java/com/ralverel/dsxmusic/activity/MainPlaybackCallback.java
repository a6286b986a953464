/*
 * Keeps one screen in step with a media session, and the type passed in decides which activity it
 * drives and how. For type 0 the activity is treated as MainActivity. Each playback-state change
 * there swaps the play and pause icons and rebinds the sheet's transport buttons. Each metadata
 * change refills its titles, artwork, progress bars, seek bar, time label and lyrics. For type 1
 * and every other type only metadata changes matter, and they move the highlighted row in a
 * PlayListDetailActivity or SearchDetailActivity list; metadata keys are hex strings decoded at
 * each use by decodeHexXor.
 */
package com.ralverel.dsxmusic.activity;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.utils.CommonHelper;

public final class MainPlaybackCallback extends MediaControllerCompat.Callback {
    /**
     * Picks the target screen: 0 for MainActivity, 1 for PlayListDetailActivity, anything else for
     * SearchDetailActivity; the activity passed in must be that class, since each branch casts it.
     */
    public final int type;
    public final BaseActivity activity;

    public MainPlaybackCallback(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    // 解码十六进制编码并经链式异或混淆的字符串
    public static String decodeHexXor(String hexString) {
        try {
            // Two hex digits make one byte, so an odd length drops the last character, and an
            // empty string passes the loops' bounds but fails at bytes[0] below, which the catch
            // turns into an empty result.
            byte[] bytes = new byte[hexString.length() / 2];
            char[] chars = hexString.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                // Only lowercase digits are found; for example '7' and 'f' give 7 << 4 | 15 =
                // 0x7f. An uppercase or other character makes indexOf return -1, which yields a
                // wrong byte rather than an exception.
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            byte key = 0x1B;
            byte decryptKey = 0x12;

            // Only the first byte uses decryptKey. Each later byte is XORed with key and with the
            // byte before it as already decoded, because bytes[i - 1] was overwritten on the
            // previous pass, so the bytes must be processed strictly left to right.
            bytes[0] = (byte) (bytes[0] ^ decryptKey);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Only type 0 reacts to state changes; the list screens ignore them.
        switch (this.type) {
            case 0:
                // A null state changes nothing. Otherwise, after the icon switch, all four sheet
                // buttons get fresh listeners. The two play buttons receive this state object, so
                // a click sees the state from the most recent change, and next and previous use
                // PlayerControlClickListener kinds 0 and 1.
                if (state != null) {
                    // Only NONE and PAUSED show the play icon and only PLAYING shows pause; any
                    // other state, such as buffering, leaves the icons as they were.
                    switch (state.getState()) {
                        case PlaybackStateCompat.STATE_NONE:
                        case PlaybackStateCompat.STATE_PAUSED:
                            ((MainActivity) this.activity).binding.sheet.sheetPlayButton.setIconResource(R.drawable.dsx_baseline_play_arrow_24);
                            ((MainActivity) this.activity).binding.sheet.playFab.setImageResource(R.drawable.dsx_baseline_play_arrow_24);
                            break;
                        case PlaybackStateCompat.STATE_PLAYING:
                            ((MainActivity) this.activity).binding.sheet.sheetPlayButton.setIconResource(R.drawable.dsx_baseline_pause_24);
                            ((MainActivity) this.activity).binding.sheet.playFab.setImageResource(R.drawable.dsx_baseline_pause_24);
                            break;
                    }

                    ((MainActivity) this.activity).binding.sheet.sheetPlayButton.setOnClickListener(new PlaybackClickListener(state, 0));
                    ((MainActivity) this.activity).binding.sheet.playFab.setOnClickListener(new PlaybackClickListener(state, 1));
                    ((MainActivity) this.activity).binding.sheet.nextButton.setOnClickListener(new PlayerControlClickListener(0));
                    ((MainActivity) this.activity).binding.sheet.prevButton.setOnClickListener(new PlayerControlClickListener(1));
                }
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        switch (this.type) {
            case 0:
                // Null metadata leaves the sheet untouched. songName and sheetName get the same
                // encoded key, so they show one value, and singerName and sheetSubname share
                // another. One key feeds both images, and one long key feeds both progress maxima,
                // the seek bar range and the max label; it is cast to int everywhere except for
                // the seek bar. The seek bar is set to run from 0 at value 0 before its upper
                // bound is set.
                if (metadata != null) {
                    ((MainActivity) this.activity).binding.sheet.songName.setText(metadata.getString(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d1006060312")));
                    ((MainActivity) this.activity).binding.sheet.singerName.setText(metadata.getString(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d171d0c0d06060312")));
                    ((MainActivity) this.activity).binding.sheet.sheetName.setText(metadata.getString(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d1006060312")));
                    ((MainActivity) this.activity).binding.sheet.sheetSubname.setText(metadata.getString(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d171d0c0d06060312")));
                    ((MainActivity) this.activity).binding.sheet.sheetIcon.setImageBitmap(metadata.getBitmap(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d0d11171a")));
                    ((MainActivity) this.activity).binding.sheet.sheetImage.setImageBitmap(metadata.getBitmap(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d0d11171a")));
                    ((MainActivity) this.activity).binding.sheet.progressCircular.setMax((int) metadata.getLong(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54710a1c080e061d1a")));
                    ((MainActivity) this.activity).binding.sheet.sheetProgressBar.setMax((int) metadata.getLong(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54710a1c080e061d1a")));
                    ((MainActivity) this.activity).binding.sheet.seekbar.setValueFrom(0.0F);
                    ((MainActivity) this.activity).binding.sheet.seekbar.setValue(0.0F);
                    ((MainActivity) this.activity).binding.sheet.seekbar.setValueTo(metadata.getLong(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54710a1c080e061d1a")));
                    ((MainActivity) this.activity).binding.sheet.seekbar.setLabelFormatter(new CardAndLabelListener(16));
                    ((MainActivity) this.activity).binding.sheet.max.setText(CommonHelper.formatTime((int) metadata.getLong(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54710a1c080e061d1a"))));
                    ((MainActivity) this.activity).binding.sheet.seekbar.addOnChangeListener(new SliderTimeLabelListener());
                    ((MainActivity) this.activity).binding.sheet.seekbar.addOnSliderTouchListener(new SliderSeekListener());
                    ((MainActivity) this.activity).binding.sheet.lrcview.loadLrc(metadata.getString(decodeHexXor("7314110d061d165158131a16135458130a0e1e1e0e0e54711601180716031d001a0d0b0a00021f061d1a")));
                    ((MainActivity) this.activity).binding.sheet.switchButton.setOnClickListener(new ContextAction(9, this));
                }
                break;
            case 1:
                // The list may not have loaded yet: no adapter, no row to mark.
                if (metadata != null && PlayListDetailActivity.getMusicAdapter((com.ralverel.dsxmusic.activity.PlayListDetailActivity) this.activity) != null) {
                    // The row to highlight is the index held in the quality field of the
                    // BitmapCompressor singleton, read at the moment the metadata changes.
                    PlayListDetailActivity.getMusicAdapter((com.ralverel.dsxmusic.activity.PlayListDetailActivity) this.activity).setSelection(BitmapCompressor.getInstance().quality);
                }
                break;
            // Every type other than 0 and 1 lands here and casts to SearchDetailActivity; the null
            // adapter check serves the same purpose as in case 1.
            default:
                if (metadata != null && SearchDetailActivity.getMusicAdapter((com.ralverel.dsxmusic.activity.SearchDetailActivity) this.activity) != null) {
                    SearchDetailActivity.getMusicAdapter((com.ralverel.dsxmusic.activity.SearchDetailActivity) this.activity).setSelection(BitmapCompressor.getInstance().quality);
                }
                break;
        }
    }
}
