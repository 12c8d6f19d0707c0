/*
 * Plays raw sounds through one lazily built SoundPool. The first request for a resource only
 * starts loading it, and the load-complete listener plays it; later requests play the cached id at
 * once.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class Sounds {
    static SoundPool pool;
    /** Raw resource id to the pool's sound id. */
    private static final SparseIntArray soundIds = new SparseIntArray();

    /** Plays a raw sound; the first time, as soon as it has loaded. */
    public static void play(int resId, Context context) {
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(4).build();
            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                    if (status == 0)
                        soundPool.play(soundId, 1, 1, 1, 0, 1);
                }
            });
            // Ids from an earlier pool mean nothing to a new one, so the cache is emptied whenever
            // the pool is rebuilt.
            soundIds.clear();
        }
        // SparseIntArray returns 0 for a missing key, which marks a resource not yet loaded.
        int soundId = soundIds.get(resId);
        if (soundId == 0)
            soundIds.put(resId, pool.load(context.getApplicationContext(), resId, 1));
        else
            pool.play(soundId, 1, 1, 1, 0, 1);
    }
}
