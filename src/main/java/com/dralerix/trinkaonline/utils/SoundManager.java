/*
 * Wraps a SoundPool for game sounds. load turns a raw resource into a pool sound ID. The play
 * methods start that ID once at full, half or one-tenth volume and record its stream, which stop
 * then ends.
 */
package com.dralerix.trinkaonline.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

public class SoundManager {
    private SoundPool sndPool;
    private Context pContext;
    private float rate = 1.0f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float leftVolume01 = 0.1f;
    private float rightVolume01 = 0.1f;
    private float leftVolume05 = 0.5f;
    private float rightVolume05 = 0.5f;
    // The stream each sound last played on, which stop needs.
    private final SparseIntArray streams = new SparseIntArray();

    /**
     * Before Lollipop the deprecated constructor is used, allowing 3 simultaneous streams on the
     * music stream type; from Lollipop on, the builder tags the pool as game sonification.
     */
    @SuppressWarnings("deprecation")
    public SoundManager(Context pContext) {
        this.pContext = pContext;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sndPool = new SoundPool(3,
                    AudioManager.STREAM_MUSIC, 0);
        } else {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sndPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
    }

    /**
     * Returns the sound ID that the play methods and stop expect. Loading is asynchronous, so
     * playing right after load can give no sound.
     */
    public int load(int idSound) {
        return sndPool.load(pContext, idSound, 1);
    }

    public void play(int idSound) {
        // Priority 1, loop 0 plays once, and rate 1.0 is normal speed. Playing the same sound
        // again replaces the stored stream, so stop then ends only the newest one.
        streams.put(idSound, sndPool.play(idSound, leftVolume, rightVolume, 1, 0, rate));
    }

    public void play05(int idSound) {
        streams.put(idSound, sndPool.play(idSound, leftVolume05, rightVolume05, 1, 0, rate));
    }

    public void play01(int idSound) {
        streams.put(idSound, sndPool.play(idSound, leftVolume01, rightVolume01, 1, 0, rate));
    }

    public void unloadAll() {
        // Releases the pool, after which this manager cannot load or play again.
        sndPool.release();
    }

    public void pauseAll() {
        sndPool.autoPause();
    }

    public void stop(int idSound) {
        sndPool.stop(streams.get(idSound));
    }
}
