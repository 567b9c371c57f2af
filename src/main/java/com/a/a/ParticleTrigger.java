/*
 * Plain holder pairing a particle effect with its draw order, visibility and trigger type.
 */
package com.a.a;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public final class ParticleTrigger {
   public int zIndex;
   public boolean drawn;
   public boolean visible = true;
   public ParticleEffect effect;
   public EffectType trigger;
}
