package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Plays one music track at a time, looped; the track changes only when another one is asked for.
 */
public final class MusicPlayer {
	public MusicTrack currentTrack = MusicTrack.NONE;
	private Music music = null;
	private float volume = 1.0f;

	/**
	 * Asking for the track already set does nothing, so a looping track is never restarted by
	 * asking for it again.
	 */
	public final void play(MusicTrack track) {
		if (track == currentTrack) return;
		stop();
		// This must follow stop(), which resets currentTrack to NONE.
		currentTrack = track;
		// An empty path (NONE) leaves the music stopped.
		if (track.getPath().equals("")) return;
		music = Gdx.audio.newMusic(Gdx.files.internal(track.getPath()));
		music.setLooping(true);
		// Uses the stored volume, so a setVolume made while nothing plays carries over to the next
		// track.
		music.setVolume(volume);
		music.play();
	}

	public final void stop() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
		currentTrack = MusicTrack.NONE;
	}

	/** Holds the playing track where it is; resume() goes on from there. */
	public final void pause() {
		if (music != null) music.pause();
	}

	public final void resume() {
		if (music != null) music.play();
	}

	public final void setVolume(float volume) {
		this.volume = volume;
		if (music != null) music.setVolume(volume);
	}

	public final float getVolume() {
		return volume;
	}

	public final void dispose() {
		stop();
	}
}
