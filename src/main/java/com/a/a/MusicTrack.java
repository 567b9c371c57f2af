/*
 * Lists the music tracks with the asset path each one loads from; NONE has an empty path, and
 * JACKPOT and JACKPOT_LOSE share one file.
 */
package com.a.a;

public enum MusicTrack {
	NONE(""),
	INTRO("music/Intro.ogg"),
	MAP("music/Map.ogg"),
	RAINBOW("music/Rainbow.ogg"),
	JACKPOT("music/BonusStage.ogg"),
	JACKPOT_LOSE("music/BonusStage.ogg"),
	JACKPOT_WIN("music/victoriaJackpot.ogg"),
	VICTORY("music/Level_1.ogg"),
	LEVEL("music/Level_2.ogg"),
	LEVEL_VICTORY("music/tcn.ogg"),
	LEVEL_BOSS("music/Boss.ogg");
	
	private final String path;
	private MusicTrack(String path) {
		this.path = path;
	}
	public final String getPath() { return this.path; }
}
