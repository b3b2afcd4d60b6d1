// Stand-in for the androidsoft sound library: a small working replacement that loads and plays
// sounds through android.media.SoundPool, with only the members the app calls.
package org.androidsoft.utils.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {

	private static SoundManager instance;
	private final Context context;
	private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray soundIds = new SparseIntArray();

	private SoundManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new SoundManager(context.getApplicationContext());
	}

	public static SoundManager instance() {
		return instance;
	}

	public void addSound(int index, int resId) {
		soundIds.put(index, soundPool.load(context, resId, 1));
	}

	public void playSound(int index) {
		soundPool.play(soundIds.get(index), 1f, 1f, 1, 0, 1f);
	}
}
