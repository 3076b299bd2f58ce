package com.torvevo.kamel.mp3.full.quran.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Plays one track at a time with MediaPlayer. A path starting with "http" is streamed (the
 * QURANMP3AUDIO1 addresses), anything else is opened from the app's assets (the QURANMP3AUDIO
 * paths, e.g. "audio/001.amr").
 *
 * Commands arrive as start intents built by startAction: play, pause, stop, next, previous, mute
 * and unmute. State goes back to the screens as local broadcasts whose action names are the ones
 * Player and PlayerActivity register for: "loaded", "play", "pause", "stop", "error", "next",
 * "previous" and "current_pos" (payload = position, total = duration, both in seconds, sent once
 * a second while playing). The screens seek with a local "seek_to" broadcast (payload = seconds).
 * The service never picks a track itself: on "next"/"previous" and at the end of a track (unless
 * isRepeat is on) it broadcasts "next"/"previous", and the screen answers with "play" for the
 * track it chose (shuffle included).
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Read by the screens. isPlaying is true only while sound is playing. isPaused is true while
     * a track is paused, stopped, finished or failed, so the play button sends "play" (which
     * resumes, or reloads the track) instead of "pause".
     */
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    public static boolean isRandom = false;
    public static boolean isRepeat = false;
    /** The track last asked for with "play": the six values startAction carried with it. */
    public static String setNamesServices, setNamesServices1, setNamesServices2,
            setNamesServices3, setNamesServices4, setPathsServices;

    private static final String TAG = "PlayerService";
    private MediaPlayer mPlayer;
    private boolean mPrepared = false;
    private boolean mMute = false;
    private LocalBroadcastManager mLocal;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Sends the position every second for as long as the track plays. */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && isPlaying) {
                sendPosition();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /** "seek_to" from the screens' seek bar; the payload is in seconds. */
    private final BroadcastReceiver mSeekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int sec = Integer.parseInt(intent.getStringExtra("payload"));
                if (mPlayer != null && mPrepared) {
                    mPlayer.seekTo(sec * 1000); // the new position is sent once the seek completes
                }
            } catch (Exception e) {
                Log.e(TAG, "seek_to", e);
            }
        }
    };

    public static void startAction(Context context, String action, String names, String names1,
                                   String names2, String names3, String names4, String paths) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(action);
        intent.putExtra("names", names);
        intent.putExtra("names1", names1);
        intent.putExtra("names2", names2);
        intent.putExtra("names3", names3);
        intent.putExtra("names4", names4);
        intent.putExtra("paths", paths);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocal = LocalBroadcastManager.getInstance(this);
        mLocal.registerReceiver(mSeekReceiver, new IntentFilter("seek_to"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) return START_NOT_STICKY;
        switch (action) {
            case "play":
                play(intent);
                break;
            case "pause":
                if (mPlayer != null && isPlaying) {
                    mPlayer.pause();
                    isPlaying = false;
                    isPaused = true;
                    broadcast("pause");
                }
                break;
            case "stop":
                release();
                isPaused = true;
                broadcast("stop");
                break;
            case "next":
            case "previous":
                broadcast(action);
                break;
            case "mute":
            case "unmute":
                mMute = action.equals("mute");
                applyVolume();
                break;
        }
        return START_NOT_STICKY;
    }

    /** A new path loads that track; the same path resumes it, or reloads it after a stop. */
    private void play(Intent intent) {
        String path = intent.getStringExtra("paths");
        if (path != null && (mPlayer == null || !path.equals(setPathsServices))) {
            setNamesServices = intent.getStringExtra("names");
            setNamesServices1 = intent.getStringExtra("names1");
            setNamesServices2 = intent.getStringExtra("names2");
            setNamesServices3 = intent.getStringExtra("names3");
            setNamesServices4 = intent.getStringExtra("names4");
            setPathsServices = path;
            load(path);
        } else if (mPlayer != null && mPrepared && !isPlaying) {
            start();
        }
    }

    private void load(String path) {
        release();
        isPaused = false;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnSeekCompleteListener(mp -> sendPosition());
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                mPlayer.setDataSource(path);
            } else {
                AssetFileDescriptor afd = getAssets().openFd(path);
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + path, e);
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void start() {
        mPlayer.start();
        isPlaying = true;
        isPaused = false;
        broadcast("play");
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mPlayer) return;
        mPrepared = true;
        applyVolume();
        broadcast("loaded");
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isRepeat) {
            start(); // from the completed state, start() plays the track from its beginning
            return;
        }
        // A finished track counts as paused: "play" restarts it if no screen moves on.
        isPlaying = false;
        isPaused = true;
        mHandler.removeCallbacks(mTick);
        sendPosition();
        broadcast("pause");
        broadcast("next");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "error " + what + "/" + extra + " on " + setPathsServices);
        release();
        isPaused = true;
        broadcast("error");
        return true;
    }

    private void applyVolume() {
        if (mPlayer != null) {
            float v = mMute ? 0f : 1f;
            mPlayer.setVolume(v, v);
        }
    }

    private void sendPosition() {
        if (mPlayer == null || !mPrepared) return;
        Intent intent = new Intent("current_pos");
        intent.putExtra("payload", String.valueOf(mPlayer.getCurrentPosition() / 1000));
        intent.putExtra("total", String.valueOf(mPlayer.getDuration() / 1000));
        mLocal.sendBroadcast(intent);
    }

    private void broadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("payload", setNamesServices);
        mLocal.sendBroadcast(intent);
    }

    private void release() {
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        isPlaying = false;
    }

    @Override
    public void onDestroy() {
        release();
        mLocal.unregisterReceiver(mSeekReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
