/*
 * Describes a static line segment in the physics world by two end points, read from XML or copied
 * from another line. On each scene reset it registers for draw ticks, replaces its old body with
 * an edge fixture between the end points, and names itself when unnamed. It draws its sprite at
 * the segment's midpoint and also offers a static helper that strokes a raw line.
 */
package com.game.engine;

import com.a.a.Entity;
import com.a.a.EntityType;
import com.a.a.GameContext;
import com.a.a.GameEvent;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A line segment in the world, defined by its two end points.
 */
public class EntityLine extends Entity {

    /**
     * These are world coordinates, used directly as the edge vertices because the body sits at the
     * origin.
     */
    public float x1 = 0f;
    public float y1 = 0f;
    public float x2 = 0f;
    public float y2 = 0f;

    public EntityLine() {
        super(EntityType.LINE);
    }

    @Override
    public final void copyFrom (Entity source) {
        super.copyFrom(source);
        // The source has to be an EntityLine, or the cast throws.
        final EntityLine other = (EntityLine) source;
        x1 = other.x1;
        y1 = other.y1;
        x2 = other.x2;
        y2 = other.y2;
    }


    public EntityLine(XmlReader.Element xmlRoot) {
        super(EntityType.LINE);
        loadXml(xmlRoot);
        // This class's loadXml only reads the end points, so the base fields are loaded by a
        // separate explicit call.
        super.loadXml(xmlRoot);
    }


    @Override
    public final void loadXml(XmlReader.Element xmlEntity) {
        // A missing child or unparsable number is swallowed. Fields already read keep their new
        // values, and the rest keep their previous ones.
        try {
        	x1 = Float.parseFloat(xmlEntity.getChildByName("x1").getText());
        	y1 = Float.parseFloat(xmlEntity.getChildByName("y1").getText());
        	x2 = Float.parseFloat(xmlEntity.getChildByName("x2").getText());
        	y2 = Float.parseFloat(xmlEntity.getChildByName("y2").getText());
        }
        catch (Exception ignored) {}
    }


    @Override
    public final void resetScene() {
        // The old body is removed before a new one is built, so a repeated reset does not leave
        // duplicate edges.
        GameContext.platform.addListener(GameEvent.DRAW_TICK, this);
        removeFromWorld();
        buildBody();
        super.resetScene();
    }


    protected void buildBody() {
        if (GameContext.level == null) return;
        final World world = GameContext.level.getWorld();
        // Without a level or a world no body is made, and body keeps its previous value.
        if (world == null) return;

        final BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.position.set(new Vector2(0, 0));
        body = world.createBody(groundBodyDef);
        body.setUserData(this);

        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(new Vector2(x1, y1), new Vector2(x2, y2));
        body.createFixture(edgeShape, 0.0f).setFriction(0.1f);
        // Box2D copies the shape into the fixture, so the shape can be disposed right away.
        edgeShape.dispose();

        load();
        // An unnamed line takes the entity count minus one; with a count of 5 it becomes "line-4".
        if (name.equals("")) setName("line-" + (GameContext.level.getEntityCount() - 1));
    }


    @Override
    public final void syncFromBody() {
        super.syncFromBody();
        // The end points are the edge's world coordinates (the body sits at the origin), so the
        // body's position is not copied into them.
    }


    /**
     * Handles game events. On a draw tick the line is drawn at its midpoint.
     */
    @Override
    public final boolean accepts(GameEvent event) {
        switch(event) {
        case DRAW_TICK:
            if (isEnabled()) {
            	if (sprite.hasTexture()) {
            		// For instance, ends at (0,0) and (4,2) draw the sprite at (2,1).
            		super.drawAt(
            				(x1 + x2) / 2,
            				(y1 + y2) / 2
            			);
            	}
            }
            return true;
        case WORLD_RUN:
            return true;
        case WORLD_PAUSE:
            return true;
        default:
            return super.accepts(event);
        }
    }
    
    
    
    public static void drawLine(float x1, float y1, float x2, float y2) {
    	// Each call opens and closes its own Line batch, so it must not be nested inside another
    	// shapeRenderer batch.
    	shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
    	shapeRenderer.line(x1, y1, x2, y2);
    	shapeRenderer.end();
    }
    
    
}
