/*
 * Circle-shaped physics entity that keeps its own centre and radius, builds a Box2D body from them
 * when the scene is reset, and draws its sprite at that centre. Values come from XML children x, y
 * and radius, or are copied from another circle. resetScene turns them into a body with one
 * circular fixture and, for dynamic entities, subscribes to the world run, pause and complete
 * events. accepts then switches the body on and off with those events and tints the sprite when
 * the entity is linked to a rebounder, while syncFromBody and setPosition keep the fields and the
 * body's transform in step.
 */
package com.a.a;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.XmlReader.Element;

public class CircleBody extends Entity {
	public float positionX = 0.0f;
	public float positionY = 0.0f;
	public float radius = 0.0f;
	
    public CircleBody() {
    	super(EntityType.CIRCLE);
    }
    
    /**
     * This class's loadXml runs before the parent's, so the circle fields and the shared entity
     * data both come from the same element.
     */
    public CircleBody(Element xml) {
    	this();
    	loadXml(xml);
		super.loadXml(xml);
    }
    
    public CircleBody(EntityType type) {
    	super(type);
    }
    
    @Override
    public final void copyFrom(Entity o) {
    	super.copyFrom(o);
    	// Throws ClassCastException when o is not a CircleBody.
    	CircleBody that = (CircleBody) o;
    	positionX = that.positionX;
    	positionY = that.positionY; 
    	radius = that.radius;
    }
    
    @Override
    protected final void loadXml(Element xml) {
		// Fields are parsed in the order x, y, radius; for example, if y fails to parse, x has
		// already been updated while y and radius keep their old values.
		try {
			this.positionX = Float.parseFloat(xml.getChildByName("x").getText());
			this.positionY = Float.parseFloat(xml.getChildByName("y").getText());
			this.radius = Float.parseFloat(xml.getChildByName("radius").getText());
		} catch (Exception e) {
			// missing or malformed values leave the remaining fields unchanged
		}
    }

    public void resetScene() {
    	GameContext.platform.addListener(GameEvent.DRAW_TICK, this);
    	
    	removeFromWorld();
    	
    	if (GameContext.level != null) {
	    	World world = GameContext.level.getWorld();
	    	if (world != null) {
				BodyDef bodyDef = new BodyDef();
				bodyDef.position.set(new Vector2(positionX,positionY));	
				body = world.createBody(bodyDef);
				body.setUserData(this);
				CircleShape shape = new CircleShape();
				shape.setRadius(radius);
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.shape = shape;
				fixtureDef.density = 1f;
				fixtureDef.friction = 0.05f;		
				fixtureDef.restitution = 0.5f;
				body.createFixture(fixtureDef);
				// Box2D copies the shape into the fixture, so the shape can be disposed right
				// after createFixture.
				shape.dispose();
				load();
				// Unnamed circles take a name from the level's entity count minus one; for
				// example, a count of 5 gives circle-4.
				if (name.equals("")) {
					setName("circle-" + (GameContext.level.getEntityCount()-1));
				}
	    	}
    	}
    	
    	super.resetScene();
    	
    	// Dynamic bodies start inactive and are switched on only when the WORLD_RUN event reaches
    	// accepts.
    	if (body != null && isDynamic()) {
			assert body != null;
			body.setSleepingAllowed(true);
			body.setActive(false);
			body.setFixedRotation(false);
			
			makeDynamic();
			
			GameContext.platform.addListener(GameEvent.WORLD_RUN, this);
			GameContext.platform.addListener(GameEvent.WORLD_PAUSE, this);
			GameContext.platform.addListener(GameEvent.WORLD_COMPLETE, this);
		}
    }
    
    @Override
    public final void syncFromBody() {
    	super.syncFromBody();
		positionX = body.getPosition().x;
		positionY = body.getPosition().y;
	}
    
    @Override
    public final void setPosition(float x, float y) {
    	positionX = x;
    	positionY = y;
    	if (body != null)
    		body.setTransform(new Vector2(positionX, positionY), body.getAngle());
		if (link.hasCurrent()) {
			link.getCurrent().adjustToAnchor(this);
		}
    }
    
	@Override
	public final void setAlive(boolean alive) {
		super.setAlive(alive);
		if (link.hasCurrent() && link.getCurrent().isRebounder()) {
			link.getCurrent().adjustToAnchor(this);
		}
	}
	
	@Override
	public boolean accepts(GameEvent event) {
		switch (event) {
		case DRAW_TICK: {
			if (this.isEnabled() && sprite.hasTexture()) {
				if (link.hasCurrent() && link.getCurrent().isRebounder()) {
					// Green marks the circle in the actor slot and red a locked rebounder;
					// otherwise the current colour is kept, and it is reset to white after
					// drawing.
					if (this == PhysicalWorld.actorSlot.actor)
						sprite.setColor(0.0f, 1.0f, 0.0f, 1.0f);
					else if ( ((Rebounder)link.getCurrent()).isLocked() )
						sprite.setColor(1.0f, 0.0f, 0.0f, 1.0f);
					super.drawAt(positionX,positionY);
					sprite.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				} else {
					if (body != null && isDynamic()) {
					    // Java's % keeps the sign, so negative angles stay negative; for example,
					    // 7 radians becomes about 0.717 rad, roughly 41 degrees.
					    float angle = (body.getAngle() % (2 * MathUtils.PI)) * 180f / MathUtils.PI; //convert to degrees from radians
					    sprite.setRotation(angle);	
					}
					super.drawAt(positionX, positionY);
				}
			}
		} return true;
		case WORLD_COMPLETE: {
			if (body != null && isDynamic()) {
				body.setActive(false);
			}
		} return true;
		// While the world runs, dynamic circles are activated and their sprite follows the body's
		// rotation; WORLD_PAUSE deactivates them again.
		case WORLD_RUN: {
			if (link.hasCurrent()) {
				body.setActive(false);
			}
			if (body != null && isDynamic()) {
				sprite.setActiveRotation(true);
				body.setActive(true);
			}
		} return true;
		case WORLD_PAUSE: {
			if (link.hasCurrent()) {
				body.setActive(true);
			}
			if (body != null && isDynamic()) {
				body.setActive(false);
			}
		} return true;
		default: return super.accepts(event);
		}
	}
}
