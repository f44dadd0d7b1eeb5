/*
 * Plays a sound once when its own sample finishes loading in the SoundPool.
 */
package com.solronex.car;

import android.media.SoundPool;

/** 司机接单提示音加载完后播放一次 */
class DriverSoundLoadListener implements SoundPool.OnLoadCompleteListener {
	private final int sampleId;

	DriverSoundLoadListener(CarOrderDistributingActivity activity, int sampleId) {
		this.sampleId = sampleId;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Status 0 means the load succeeded. The id check ignores other samples loaded into the
		// same pool.
		if (status == 0 && sampleId == this.sampleId) {
			// Full volume on both channels, priority 0, loop 0 so it plays once, and normal rate
			// 1.
			soundPool.play(sampleId, 1f, 1f, 0, 0, 1f);
		}
	}
}
