package com.game.engine;

import com.a.a.CircleBody;
import com.a.a.EntityType;
import com.a.a.GameContext;
import com.a.a.GameEvent;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;

/**
 * The main ball.
 */

public class MainBall extends CircleBody {

    public Vector2 direction = new Vector2(0f, 0f);
    public float power = -1.0f;
    public float contactX  = -1.0f;
    public float contactY = -1.0f;
    
    /** Switches between the normal and the invincible ball animation. **/
    public final void setInvincible (boolean invincible) {
    	// The colour is reset to opaque white before the animation is switched.
    	sprite.setColor(1, 1, 1, 1);
    	if (invincible) setRegion("bolaInvencible");
    	else setRegion("bola");
    }

    
    // Creates a new main ball
    public MainBall() {
    	super(EntityType.MAINBALL);
    }
    
    
    // Loads the ball from XML and marks it as the main ball
    public MainBall(XmlReader.Element xmlRoot) {
    	super(xmlRoot);
    	type = EntityType.MAINBALL;
    }

	
    @Override
    public final void resetScene() {
    	super.resetScene();
    	assert(body != null);
    	body.setSleepingAllowed(true);
    	// The ball starts inactive and asleep-capable so it stays still until the world runs.
    	body.setActive(false);
    	body.setFixedRotation(false);
    	makeDynamic();
    	
    	/* Register to the relevant GameEvents */
    	GameContext.platform.addListener(GameEvent.WORLD_RUN, this);
    	GameContext.platform.addListener(GameEvent.WORLD_PAUSE, this);
    	GameContext.platform.addListener(GameEvent.WORLD_COMPLETE, this);
    }
  
	@Override
  	public final boolean accepts(GameEvent event) {
		
		switch(event) {
		case DRAW_TICK:
			if (isEnabled()) {
				if (sprite.hasTexture()) {
					// body angle in degrees
					float degrees = (body.getAngle() % MathUtils.PI2) * 180.0f / MathUtils.PI;
					// The angle in degrees becomes the sprite's rotation.
					sprite.setRotation(degrees);
					super.drawAt(positionX, positionY);
				}
			}
			break;
		case WORLD_RUN:
			// Running marks the movement alive and wakes the body; pause and completion only
			// deactivate the body.
			sprite.setActiveRotation(true);
			body.setActive(true);
			break; 
		case WORLD_PAUSE:
			body.setActive(false);
			break;
		case WORLD_COMPLETE:
			body.setActive(false);
			break;
		default:
			return super.accepts(event);
		}
		return true;
	}
	  

}
