package com.galmetra.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class AndroidSound {

    public SoundPool soundPool;
    public int soundId;

    public AndroidSound(Context context, int resId) {
        setSoundPool(new SoundPool(10, AudioManager.STREAM_SYSTEM, 5));
        soundId = soundPool.load(context, resId, 5);
    }

    public void setSoundPool(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    public void play() {
        if (soundId != 0) {
            try {
                //乐视的手机不播放声音。
                if (Build.MANUFACTURER.toLowerCase().contains("letv")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
                soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundPool.release());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unload() {
        soundPool.unload(soundId);
    }
}
