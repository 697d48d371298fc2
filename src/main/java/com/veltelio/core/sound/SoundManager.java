/*
 * Singleton over one SoundPool of up to ten streams on the music stream. Resource loads are cached
 * by resource id, so repeats return the same sound id; path loads are not cached.
 */
package com.veltelio.core.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import com.veltelio.core.sys.SledogSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放音频管理类
 */
public class SoundManager {

	private static SoundManager INST = new SoundManager();
	private SoundPool soundPool = null;
	private Map<Integer, Integer> soundList;

	public static SoundManager getInst() {
		return INST;
	}

	private SoundManager() {
		this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		this.soundList = new HashMap<Integer, Integer>();
	}

	public int load(int resId) {
		int result = -1;
		Integer cache = soundList.get(resId);
		if (cache != null) {
			result = cache;
		} else {
			// SledogSystem's current system must be set before the first uncached load.
			result = soundPool.load(SledogSystem.getCurrent().getAppContext(),
					resId, 1);
			soundList.put(resId, result);
		}
		return result;
	}

	public int load(String resPath) {
		return soundPool.load(resPath, 1);
	}

	/**
	 * 播放指定的音乐
	 * @param soundId
	 * @param playForEvery 是否循环播放
	 */
	public void play(int soundId, boolean playForEvery) {
		float volumn = 1f;
		// A loop of -1 repeats forever and 0 plays once, at full volume on both channels and
		// normal rate.
		soundPool.play(soundId, volumn, volumn, 1, playForEvery?-1:0, 1f);
	}
}
