package com.game.engine;

import com.a.a.BoxBody;
import com.a.a.CircleBody;
import com.a.a.Entity;
import com.a.a.GameContext;
import com.badlogic.gdx.Gdx;

public class EntityRainbowLineAnchored extends EntityLine {

	@Override
	protected final void buildBody() {
		// Without a level no body or anchors are made, including the base line body.
		if (GameContext.level == null) return;
		super.buildBody();
		
		// Each end gets an anchor placed at that end and owned by this line.
		final BoxBody start = new BoxBody(x1, y1);
		final BoxBody end = new BoxBody(x2, y2);
		
		start.resetScene();
		end.resetScene();
        
		start.link.setCurrent(this);
		end.link.setCurrent(this);
		
		// The start anchor takes count minus 2, the end count minus 1, matching the two latest
		// entities.
		start.setName("anchorLeft-" + (GameContext.level.getEntityCount() - 2));
		end.setName("anchorRight-" + (GameContext.level.getEntityCount() - 1));
		
		link.setPair(start, end);
	}
		
	/** 
	 * Moves the matching end of this line to the position of the given anchor.
	 * @param entity	The entity to be inspected 
	 */
	@Override
	protected final void adjustToAnchor(Entity entity) {
		
		float x = 0, y = 0;
        
		if (entity.isBox()) {
			x = ((BoxBody) entity).positionX;
			y = ((BoxBody) entity).positionY;
        }
        else if (entity.isCircle()) {
        	// Circle anchors are read the same way.
        	x = ((CircleBody) entity).positionX;
        	y = ((CircleBody) entity).positionY;
        }
        else {
        	Gdx.app.log("EntityRainbowLineAnchored", "Invalid entity for adjustToAnchor");
        	// An invalid entity leaves the line's ends where they are.
        	return;
        }
        adjust(x, y, this, entity);
	}

	
	private void adjust(float x, float y, EntityLine self, Entity anchor) {
		assert(self == anchor.link.getCurrent());
		if (self == null) return;
		
		// The anchor that is the first of its line's pair moves the first end point; the other moves
		// the second.
		if (anchor.link.isCurrentPaired()) {
			self.x1 = x;
			self.y1 = y;
		}
		else {
			self.x2 = x;
			self.y2 = y;
		}
	}
	
}
