/*
 * Plays music and sound effects through an Android MediaPlayer. There are two lazily created
 * shared objects, and each has its own player and HandlerThread, whose Handler runs start, stop
 * and release on that thread. A URL goes through playMusic and playCurrentUrl to prepareAsync, and
 * onPrepared then starts it unless a hidden GuessSongFragment is attached. onCompletion replays
 * musicUrl while looping is set and the state is not paused or stopped. Raw resources play
 * synchronously through playAssetFd with looping off. playState and mediaPlayer are written by
 * callers, by the handler thread and by player callbacks.
 */
package com.galmetra.helper;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.galmetra.App;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.ui.GuessSongFragment;

import java.io.IOException;

public class MediaPlayerHelper implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Each of the two objects holds its own player and thread, so two sounds can be controlled
     * separately.
     */
    public static MediaPlayerHelper instance, secondInstance;
    /**
     * Zero-length array that serves only as the monitor for the double-checked creation of both
     * shared objects.
     */
    public static final byte[] LOCK = new byte[0];
    public    MediaPlayer     mediaPlayer;
    public   HandlerThread  playThread;
    /**
     * Values used here: 0 released, 1 constructed, 3 started after prepare, 4 start called, 5
     * paused, 6 stopped. Only 5 and 6 stop onCompletion from replaying.
     */
    public  int playState;
    public   Handler        playHandler;
    public   boolean        looping  = true;
    public   String         musicUrl;
    public   onCompletionListener completionListener;
    public Fragment fragment;
    //资源文件描述
    public AssetFileDescriptor assetFd;
    /**
     * The thread is created before the handler because initHandler reads playThread's looper. If
     * MediaPlayer creation throws, the exception is printed and playState stays 0.
     */
    public MediaPlayerHelper(){
        playState = 0;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            playState = 1;
            initPlayThread();//开启Music加载的线程
            initHandler();//初始化播放handler
            playState = 1;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every call after the first creation returns the same object.
     */
    public static MediaPlayerHelper getInstance(){
        if(instance == null){
            synchronized (LOCK){
                if(instance == null){
                    instance = new MediaPlayerHelper();

                }
            }
        }
        return instance;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setMusicUrl(String url) {
        musicUrl = url;
    }

    public static MediaPlayerHelper getSecondInstance(){
        if(secondInstance == null){
            synchronized (LOCK){
                if(secondInstance == null){
                    secondInstance = new MediaPlayerHelper();

                }
            }
        }
        return secondInstance;
    }

    /**
     * 异步释放音乐play资源
     */
    public void releaseAsync() {
        try {
            if (playHandler != null) {
                playHandler.sendEmptyMessage(103);
            }
        }catch (Exception e) {
            Logger.e(e, "releaseByHanlder");
        }
    }

    public void start(){
        try{
            // playState is set to 4 before the checks, so even an early return leaves onCompletion
            // free to replay.
            playState = 4;
            if (mediaPlayer == null || TextUtils.isEmpty(musicUrl)){
                return;
            }
            if(shouldPauseForFragment()){
                return;
            }
            mediaPlayer.start();
            Logger.t("mediaPlayer").d("start");
        }catch (Exception e){
            Logger.e(e, "start");
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        Logger.t("mediaPlayer").d("onBufferingUpdate %s",percent);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        int state = playState;
        boolean isLooper = looping;
        Logger.t("mediaPlayer").d("onCompletion %s", "onCompletion:"+state+"isLooper="+isLooper);
        if (completionListener != null){
            completionListener.onCompletion();
        }
        try{
            if (playState != 5 && playState != 6 && mediaPlayer != null && looping){
                playMusic(musicUrl);
            }
        }catch (Exception e){

        }


    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try{
            if(shouldPauseForFragment()){
                return;
            }
            player.start();
            playState = 3;  //开始播放音乐
            Logger.t("mediaPlayer").d("onPrepared");
        }catch (Exception e){
        }

    }

    /**
     * 播放指定的资源文件
     *
     * @param rawResId 文件的ID
     */
    public void playRawResource(int rawResId) {
        try {
            if (assetFd != null) {
                assetFd.close();
            }
            assetFd = App.getAppResources().openRawResourceFd(rawResId);
            playAssetFd(assetFd, false);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 暂停播放
     */
    public void pause()  {
        try{
            if(mediaPlayer == null) return;
            playState = 5;
            mediaPlayer.pause();
            Logger.t("mediaPlayer").d("pause");
        }catch (Exception e){
            Logger.e(e, "pause");
        }

    }

    /**
     * 播放指定的资源文件
     *
     * @param assetFd 资源文件描述
     * @param isLooping 是否需要循环播放
     */
    public void playAssetFd(AssetFileDescriptor assetFd, boolean isLooping) {
        if (assetFd == null){
            return;
        }

        try {
            this.looping = isLooping;
            ensurePlayer();
            mediaPlayer.reset();
            // 设置Assets媒体资料
            mediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
            mediaPlayer.prepare();//准备播放
            mediaPlayer.start();//开始播放

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 释放音乐play资源
     */
    public void release(){
        if(mediaPlayer != null){
            try{
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Logger.e(e, "stop");
                }
                mediaPlayer.release();
                // A failed stop does not skip the remaining steps.
                playState = 0;
                if (assetFd != null) {
                    assetFd.close();
                    assetFd = null;
                }
                mediaPlayer = null;
                // Removes pending 101 and 102 messages so they cannot act on the released object.
                playHandler.removeCallbacksAndMessages(null);
                Logger.t("mediaPlayer").d("release");

            } catch (Exception e) {
                Logger.e(e, "release");
            }
        }
    }

    public void setCompletionListener(onCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * An empty URL or no network makes this do nothing, and musicUrl keeps its earlier value.
     */
    public void playMusic(String url) {
        try{
            looping = true;
            if (!TextUtils.isEmpty(url)) {
                if (NetCheckUtils.isNetworkAvailable(App.getAppContext())) {

                    musicUrl = url;
                    Logger.t("mediaPlayer").d("playMusic");
                    playCurrentUrl();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放音乐
     */
    public void stop(){
        try {
            playState = 6;
            playHandler.sendEmptyMessage(102);
        }catch (Exception e) {
            Logger.e(e, "g");
        }

    }

    private void playFromPath(String path) {
        try{
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //准备Music有一个缓冲过程
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop and reset bring the player to idle before the new source is set. Only IOException is
     * caught here; other exceptions reach playMusic's catch.
     */
    private void playCurrentUrl() {
        ensurePlayer();
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(musicUrl);
            //准备Music有一个缓冲过程
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化播放线程
     */
    private void initPlayThread() {
        // Created and started once; its looper backs playHandler.
        if(playThread == null){
            playThread = new HandlerThread("playHandlerThread");
            playThread.start();
        }
    }

    /**
     * 初始化播放handler
     */
    private void initHandler(){
        if(playHandler == null) {
            // Runs message codes 101, 102, 103 and 105 on the play thread instead of the caller's.
            playHandler = new Handler(playThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        case 101:
                            start();
                            break;
                        case 102:
                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                            } catch (IllegalStateException e) {
                                Logger.e(e, "stop");
                            }
                            break;
                        case 103:
                            release();
                            break;
                        case 105:
                            // Code 105 only ensures the first shared object exists.
                            getInstance();
                            break;
                    }
                }
            };
        }
    }
    /**
     * Recreates the player after release has nulled it and reattaches this object as listener, so
     * prepared and completion callbacks keep arriving.
     */
    private void ensurePlayer(){
        if(mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }

    }
    /**
     * Rebuilds the player if needed and replays the kept asset descriptor asynchronously.
     */
    private void reinitPlayer(){
        ensurePlayer();
        playFromAssetFd();
    }

    /**
     * Detaches the prepared and completion listeners before stopping, so no callback starts or
     * replays playback.
     */
    private void releasePlayer(){
        if (mediaPlayer!=null){
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
        }
        try{
            mediaPlayer.stop();
            mediaPlayer = null;
        }catch (IllegalStateException e){
        }
    }
    /**
     * Does nothing when no descriptor is kept. Otherwise prepareAsync hands the start to
     * onPrepared.
     */
    private void playFromAssetFd() {
        try {
            if (assetFd== null) {
                return;
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
            //准备Music有一个缓冲过程
            mediaPlayer.prepareAsync();// 进行缓冲

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**播放完成接口
     */
    public interface onCompletionListener{
        void onCompletion();
    }

    /**
     * Only a GuessSongFragment that is not visible blocks playback, and it is marked with
     * setNeedPause(true). A null fragment or any other fragment type never blocks.
     */
    private boolean shouldPauseForFragment(){
        boolean needPause = false;
        if(fragment != null && fragment instanceof GuessSongFragment){
            GuessSongFragment songFragment = (GuessSongFragment)fragment;
            if(!songFragment.isVisible()){
                songFragment.setNeedPause(true);
                needPause = true;
            }
        }
        Logger.t("mediaPlayer").d(" needPause %s", needPause);
        return needPause;
    }
}
