/*
 * Keeps a list of running particle effects and draws each one in the pass for its z-index, with
 * its own sprite batch. spawn loads the effect file for an EffectType at the screen position of a
 * world point, tunes some effects from the main entity's state, and queues it. drawEffects drops
 * hidden or completed effects, makes player-bound effects follow the player, and draws each effect
 * at most once until deactivateAll clears the drawn flags again. Drawing uses the static batch, so
 * it has to be assigned first; GameContext.batch is paused around each draw.
 */
package com.game.engine;

import com.a.a.EffectType;
import com.a.a.GameContext;
import com.a.a.ParticleTrigger;
import com.a.a.WorldUnits;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/** Manages the particle effects in the world. **/
public class EffectManager {

    // Shared SpriteBatch used to draw every effect
    public static SpriteBatch batch;
    
    /** Holds the effects to be rendered **/
    private Array<ParticleTrigger> activeEffects = new Array<ParticleTrigger>();
    
    
    /** Spawn a new effect given its type and world position. **/
    public final void spawn (EffectType trigger, float x, float y, int zIndex) {
        // New triggers start undrawn, so the next draw pass at or above zIndex picks them up.
        final ParticleTrigger newEffect = new ParticleTrigger();

        newEffect.trigger = trigger;
        newEffect.drawn = false;
        newEffect.zIndex = zIndex;
        ParticleEffect effect = null;
        
		// Convert world coordinates to screen coordinates
		float correctedX = WorldUnits.toScreenX(x);
		// Effects are positioned in screen units; drawEffects converts player positions the same
		// way.
		float correctedY = WorldUnits.toScreenY(y);
		
        switch(trigger) {
            case CHESTOPEN: 
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/chestopen3"), Gdx.files.internal("data/particles"));
				effect.setPosition(correctedX, correctedY - 15);
				effect.start();
                break;
            
            case COINGLITTER:
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/coins"), Gdx.files.internal("data/particles"));
				effect.setPosition(correctedX, correctedY);
				effect.start();
                break;
                
            case STARCOLLISION:
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/stars"), Gdx.files.internal("data/particles"));
				effect.setPosition(correctedX, correctedY);
				effect.start();
				// Only the first emitter is tuned; a larger power gives more and longer-lived
				// particles. For power 2, the count is 3 to 5, the life high is 30, and with a
				// direction angle of 0 the angle spans 90 to 270, a half circle facing away from
				// the direction.
				effect.getEmitters().get(0).setMinParticleCount(3);
				effect.getEmitters().get(0).setMaxParticleCount(3 + (int)GameContext.level.getMainEntity().power);
				effect.getEmitters().get(0).getLife().setHigh(15.0f * GameContext.level.getMainEntity().power);
				effect.getEmitters().get(0).getAngle().
					setHigh(180.0f + GameContext.level.getMainEntity().direction.angle() - 90.0f, 180.0f + GameContext.level.getMainEntity().direction.angle() + 90.0f);
                break;
                
            case BOMB:
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/explosion-texturized"), Gdx.files.internal("data/particles"));
				effect.setPosition(correctedX, correctedY);
				effect.start();
                break;
                
            case IMPULSEFIREINITIAL:
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/ballrocket"), Gdx.files.internal("data/particles"));
				effect.setPosition(correctedX, correctedY);
				effect.start();
				// The flame points opposite the ball's velocity. A velocity angle of 30 gives 210,
				// with a low range of 180 to 240. Being continuous, this effect does not complete
				// on its own and stays until hidden with deactivateType or cleared.
				float angle1 = 180.0f + GameContext.level.getMainEntity().body.getLinearVelocity().angle();
				effect.getEmitters().get(0).getAngle().setHigh(angle1);
				effect.getEmitters().get(0).getAngle().setLow(angle1 - 30.0f, angle1 + 30.0f);
				effect.getEmitters().get(0).setContinuous(true);
				break;
				
            case IMPULSEFIRE:
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/ballrocket-fire"), Gdx.files.internal("data/particles"));				
				effect.setPosition(correctedX, correctedY);
				effect.start();
				float angle = 180.0f + GameContext.level.getMainEntity().body.getLinearVelocity().angle();
				effect.getEmitters().get(0).getAngle().setHigh(angle);
				effect.getEmitters().get(0).getAngle().setLow(angle - 30.0f, angle + 30.0f);
				// The emitters' duration is cut to 100 (libGDX counts emitter durations in
				// milliseconds), so this burst completes and drawEffects drops it.
				effect.setDuration(100);
				break;
				
            case INVINCIBLE:
				effect = new ParticleEffect();
				effect.load(Gdx.files.internal("data/particles/invincible"), Gdx.files.internal("data/particles"));
				effect.setPosition(correctedX, correctedY);
				effect.start();
				break;
				
            default:
            	assert(false);
                break;
        }
        
        // If we created the effect OK, add it to the list
        if (effect == null) return;
        
        // An unhandled type leaves effect null and returns just before this line, so nothing is
        // queued for it.
        newEffect.effect = effect;
        activeEffects.add (newEffect);
    }
    
    
    /** Marks every queued effect as not yet drawn. **/
    public final void deactivateAll() {
    	// Resets the drawn flag so that each effect can be drawn once more in the next series of
    	// drawEffects calls.
    	final Iterator<ParticleTrigger> iterator = activeEffects.iterator();
    	while (iterator.hasNext()) {
    		iterator.next().drawn = false;
    	}
    }
    

    /** Hides every effect of the given type so it is no longer drawn.
     */
    public final void deactivateType (EffectType trigger) {	
    	final Iterator<ParticleTrigger> iterator = activeEffects.iterator();
    	while (iterator.hasNext()) {
    		final ParticleTrigger current = iterator.next();
    		if (current.trigger == trigger) {
    			// Hidden effects are disposed and removed by the next drawEffects call, not here.
    			current.visible = false;
    		}
    	}
    }

    
    /** Removes and disposes all effects. **/
	public final void clear () {
		// Each effect is disposed before the list is emptied, since removal alone would not
		// release its resources.
		for (int i = 0; i < activeEffects.size; i++) activeEffects.get(i).effect.dispose();
		activeEffects.clear();
	}
    
    
    /** Render the effects for the given z-index. **/
    public final void drawEffects(int zIndex) {
	
    	final Iterator<ParticleTrigger> effectsIter = activeEffects.iterator();
        while (effectsIter.hasNext()) {
        	
        	final ParticleTrigger current = effectsIter.next();
        	
			// Completed and hidden effects are never drawn again: they are disposed and dropped.
			if (!current.visible || current.effect.isComplete()) {
				current.effect.dispose();
				// Removing through the iterator keeps the walk over activeEffects valid while it
				// shrinks.
				effectsIter.remove();
			}
			else {
				
				// Update position
				switch (current.trigger) {
				case INVINCIBLE:
				case IMPULSEFIRE:
				case IMPULSEFIREINITIAL:
					float playerx = GameContext.level.getMainEntity().positionX;
					float playery = GameContext.level.getMainEntity().positionY;
					float playeranglespeed = 180.0f + GameContext.level.getMainEntity().body.getLinearVelocity().angle();
					float newPlayerx = WorldUnits.toScreenX(playerx);
					float newPlayery = WorldUnits.toScreenY(playery);
					current.effect.getEmitters().get(0).setPosition(newPlayerx, newPlayery);
					if (current.trigger != EffectType.INVINCIBLE) {
						// The centre moves halfway from the current angle toward the reverse
						// velocity angle, so the flame turns smoothly. With a current angle of 170
						// and a target of 190, the centre is 180 and the low range is 135 to 225.
						float particleCenter = 0.5f * (playeranglespeed + current.effect.getEmitters().get(0).getAngle().getHighMin());
						current.effect.getEmitters().get(0).getAngle().setHigh(particleCenter);
						current.effect.getEmitters().get(0).getAngle().setLow(particleCenter - 45.0f, particleCenter + 45.0f);
					}
					break;
				
				default:
					break;
				}
				
				// Draw once the drawing has reached the effect's z-index, if not drawn yet
				if (zIndex >= current.zIndex && !current.drawn && !current.effect.isComplete()) {
			          // The shared game batch is ended so that the effect batch can take over
			          // drawing, and it is begun again at the end.
			          GameContext.batch.end();
			        current.effect.getEmitters().get(0).setAdditive(false);
					batch.begin();
			          // The first pass darkens what is beneath by the particles' alpha; the second
			          // adds their colour on top. The standard alpha blend is then restored for
			          // later users of this batch.
			          batch.setBlendFunction(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA);
					current.effect.draw(batch);
			          batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					current.effect.draw(batch);
			          batch.end();
			          batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					current.effect.update(Gdx.graphics.getDeltaTime());
					// Marks the effect so that later passes with higher z-indexes do not draw it
					// again in the same frame.
					current.drawn = true;
			          GameContext.batch.begin();
				}
	        }
		}
	}
}
