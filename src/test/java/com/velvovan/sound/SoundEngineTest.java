/*
 * Checks that a track started while music is off stays silent, starts when music is enabled, and
 * stops when music is turned off again.
 */
package com.velvovan.sound;

import static org.junit.Assert.*;

import com.velvovan.dcgt.GameSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundEngineTest {
	@Test
	public void musicOffKeepsTheTrackQuietUntilSwitchedOn() {
		GameSetting.SHARED_CONTEXT = RuntimeEnvironment.getApplication();
		// Every source reports a 1000 ms duration with no preparation delay, so playback can
		// start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundEngine engine = SoundEngine.sharedManager();
		engine.setMusicEnabled(false);
		engine.playMusicTrack("menu.ogg");
		engine.setMusicTrackLoop(true);
		assertFalse(engine.isMusicPlaying());
		engine.setMusicEnabled(true);
		assertTrue(engine.isMusicPlaying());
		// The loop flag set while silent is kept.
		assertTrue(engine.isMusicTrackLoop());
		engine.setMusicEnabled(false);
		assertFalse(engine.isMusicPlaying());
		assertFalse(engine.isMusicEnabled());
	}
}
