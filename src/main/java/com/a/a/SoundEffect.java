/*
 * Maps each sound effect to its audio file path; several entries, such as CLICK, IMPULSEFIRE and
 * SOUND_TEST, reuse the same file as LOGRO, and the formats mix Ogg and WAV.
 */
package com.a.a;

public enum SoundEffect {
    LOGRO("sound/sonido_logro.ogg"),
    CLICK("sound/sonido_logro.ogg"),
    LEVEL_LOST("sound/retryCuatro.ogg"),
    MAINBALLBOUNCE("sound/bounce.wav"),
    CHESTOPEN("sound/chestopen.wav"),
    GOTCOIN("sound/coin.wav"),
    IMPULSEFIRE("sound/sonido_logro.ogg"),
    JACKPOT("sound/jackpot.ogg"),
    JACKPOT_LOSE("sound/nagi-timeup.ogg"),
    BUBBLES("sound/burbujasNuevas.wav"),
    FIREWORKS("sound/fuegoArtificial.ogg"),
    BREAKBLOCK("sound/break.wav"),
    BOMB("sound/bomb_explode.ogg"),
    REVEAL_PIECE("sound/sonido_estrellitas.ogg"),
    HITBOSS("sound/golpeRataTres.wav"),
    DESTROYBOSS("sound/GolpeRataUltimo.ogg"),
    SOUND_TEST("sound/sonido_logro.ogg");
    
    private final String path;

    private SoundEffect(String str) {
        this.path = str;
    }

    public final String getPath() {
        return this.path;
    }
}
