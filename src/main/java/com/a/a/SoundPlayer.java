package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plays sound effects at the set volume; each file is loaded once, on first use, and nothing
 * plays while the player is disabled.
 */
public final class SoundPlayer {
	private ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private float volume = 1.0f;
	private boolean enabled = true;

	/**
	 * Sounds are cached by path, so two effects with the same path share one Sound; dispose()
	 * frees them all and empties the cache.
	 */
	private Sound get(SoundEffect effect) {
		Sound sound = sounds.get(effect.getPath());
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(effect.getPath()));
			sounds.put(effect.getPath(), sound);
		}
		return sound;
	}

	public final void play(SoundEffect effect) {
		if (!enabled) return;
		get(effect).play(volume);
	}

	/**
	 * Loops the effect and returns the id that stopSession needs; -1 when disabled.
	 */
	public final long startSession(SoundEffect effect) {
		if (!enabled) return -1;
		return get(effect).loop(volume);
	}

	/**
	 * This works even while disabled, so a loop started before setEnabled(false) can still be
	 * stopped. It loads the sound if it is not cached yet.
	 */
	public final void stopSession(SoundEffect effect, long id) {
		get(effect).stop(id);
	}

	/**
	 * The new volume applies only to later plays; sounds already playing keep theirs.
	 */
	public final void setVolume(float volume) {
		this.volume = volume;
	}

	public final float getVolume() {
		return volume;
	}

	/**
	 * Disabling does not stop sounds that are already playing or looping.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void dispose() {
		for (Sound sound : sounds.values()) {
			sound.dispose();
		}
		sounds.clear();
	}
}
