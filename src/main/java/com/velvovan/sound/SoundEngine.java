/*
 * Plays one music track at a time from the music assets and short effects from the sfx assets.
 * Effects are loaded once and their SoundPool IDs kept by file name; an effect asked for before it
 * is loaded is marked and played by the load listener when loading succeeds. The music and effect
 * switches live in SharedPreferences and are read on each check, so they hold across runs.
 */
package com.velvovan.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.velvovan.dcgt.GameSetting;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

/** Music through MediaPlayer and sound effects through SoundPool, from the assets; on/off is kept in SharedPreferences. */
public class SoundEngine {
	private static SoundEngine mSharedManager;
	/**
	 * Up to eight effects sound at the same time.
	 */
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(8).build();
	private final HashMap<String, Integer> mSoundIds = new HashMap<String, Integer>();
	/**
	 * IDs to play as soon as their load finishes.
	 */
	private final HashSet<Integer> mPlayWhenLoaded = new HashSet<Integer>();
	private MediaPlayer mMusicPlayer;
	private String mMusicTrack;
	private boolean mMusicTrackLoop;

	public static synchronized SoundEngine sharedManager() {
		if (mSharedManager == null)
			mSharedManager = new SoundEngine();
		return mSharedManager;
	}

	private SoundEngine() {
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int soundId, int status) {
				synchronized (SoundEngine.this) {
					// remove is true only for a marked ID, so preloaded effects stay silent;
					// status 0 means the load succeeded.
					if (mPlayWhenLoaded.remove(soundId) && status == 0)
						pool.play(soundId, 1f, 1f, 0, 0, 1f);
				}
			}
		});
	}

	private static SharedPreferences prefs() {
		return GameSetting.SHARED_CONTEXT.getSharedPreferences("SoundEngine", Context.MODE_PRIVATE);
	}

	public synchronized void playMusicTrack(String file) {
		// The same track already playing keeps running instead of restarting.
		if (file.equals(mMusicTrack) && isMusicPlaying())
			return;
		if (mMusicPlayer != null)
			mMusicPlayer.release();
		mMusicTrack = file;
		mMusicPlayer = new MediaPlayer();
		try (AssetFileDescriptor fd = GameSetting.SHARED_CONTEXT.getAssets().openFd(GameSetting.getAssetPath("music", file))) {
			mMusicPlayer.setDataSource(fd);
			// The loop flag has to be set before this call to apply to a new track;
			// setMusicTrackLoop also updates a running player.
			mMusicPlayer.setLooping(mMusicTrackLoop);
			// prepare blocks until the track is ready; with music off the track is prepared but
			// not started.
			mMusicPlayer.prepare();
			if (isMusicEnabled())
				mMusicPlayer.start();
		} catch (IOException | IllegalArgumentException e) {
			// On failure the player is dropped, so isMusicPlaying reports false and a later call
			// with the same file tries again.
			Log.w("SoundEngine", "can't play " + file, e);
			mMusicPlayer.release();
			mMusicPlayer = null;
		}
	}

	public synchronized void setMusicTrackLoop(boolean loop) {
		mMusicTrackLoop = loop;
		if (mMusicPlayer != null)
			mMusicPlayer.setLooping(loop);
	}

	public synchronized String getMusicTrack() {
		return mMusicTrack;
	}

	public synchronized boolean isMusicTrackLoop() {
		return mMusicTrackLoop;
	}

	public synchronized boolean isMusicPlaying() {
		return mMusicPlayer != null && mMusicPlayer.isPlaying();
	}

	public boolean isMusicEnabled() {
		// Both switches default to on.
		return prefs().getBoolean("music", true);
	}

	/** Kept across runs; turning music off pauses the track, turning it on resumes it. */
	public synchronized void setMusicEnabled(boolean enabled) {
		prefs().edit().putBoolean("music", enabled).apply();
		if (mMusicPlayer == null)
			return;
		// Turning music on restarts a paused track; with no player only the preference changes.
		if (enabled)
			mMusicPlayer.start();
		else if (mMusicPlayer.isPlaying())
			mMusicPlayer.pause();
	}

	public boolean isSoundEffectEnabled() {
		return prefs().getBoolean("sfx", true);
	}

	public void setSoundEffectEnabled(boolean enabled) {
		prefs().edit().putBoolean("sfx", enabled).apply();
	}

	/** Loads an effect from the sfx assets; safe from worker threads. */
	public synchronized void preloadSoundEffect(String file) {
		// Each file is loaded once; a failed load stores nothing, so it is tried again on the next
		// call.
		if (mSoundIds.containsKey(file))
			return;
		try (AssetFileDescriptor fd = GameSetting.SHARED_CONTEXT.getAssets().openFd(GameSetting.getAssetPath("sfx", file))) {
			mSoundIds.put(file, mSoundPool.load(fd, 1));
		} catch (IOException e) {
			Log.w("SoundEngine", "can't load " + file, e);
		}
	}

	/** Plays an effect when effects are on; one not yet preloaded is loaded and played once ready. */
	public synchronized void playSoundEffect(String file) {
		if (!isSoundEffectEnabled())
			return;
		Integer id = mSoundIds.get(file);
		if (id != null) {
			mSoundPool.play(id, 1f, 1f, 0, 0, 1f);
			return;
		}
		// The effect cannot play yet; its new ID is marked so the load listener plays it, and the
		// listener locks the same object, so it waits for this mark.
		preloadSoundEffect(file);
		id = mSoundIds.get(file);
		if (id != null)
			mPlayWhenLoaded.add(id);
	}
}
