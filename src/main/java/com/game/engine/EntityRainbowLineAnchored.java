package com.game.engine;

import com.badlogic.gdx.Gdx;

public class EntityRainbowLineAnchored extends EntityLine {

	@Override
	protected final void buildBody() {
		// Without a level no body or anchors are made, including the base line body.
		if (Game.level == null) return;
		super.buildBody();
		
		// Each end gets an anchor placed at that end and owned by this line.
		final Anchor start = new Anchor(x1, y1);
		final Anchor end = new Anchor(x2, y2);
		
		start.resetScene();
		end.resetScene();
        
		start.registry.setOwner(this);
		end.registry.setOwner(this);
		
		// The start anchor takes count minus 2, the end count minus 1, matching the two latest
		// entities.
		start.setLabel("anchorLeft-" + String.valueOf(Game.level.getCount() - 2));
		end.setLabel("anchorRight-" + String.valueOf(Game.level.getCount() - 1));
		
		registry.put(start, end);
	}
		
	/** 
	 * Moves the matching end of this line to the position of the given anchor.
	 * @param entity	The entity to be inspected 
	 */
	@Override
	protected final void adjustToAnchor(Entity entity) {
		
		float x = 0, y = 0;
        
		if (entity.isAnchor()) {
			x = ((Anchor) entity).x;
			y = ((Anchor) entity).y;
        }
        else if (entity.isAlive()) {
        	// Entities that are alive are also read as anchors, so the cast fails for any that are
        	// not.
        	x = ((Anchor) entity).x;
        	y = ((Anchor) entity).y;
        }
        else {
        	Gdx.app.log("EntityRainbowLineAnchored", "Invalid entity for adjustToAnchor");
        }
        // With an invalid entity the end is still moved, to 0, 0.
        adjust(x, y, this, entity);
	}

	
	private void adjust(float x, float y, EntityLine self, Entity anchor) {
		assert(self == anchor.registry.values());
		if (self == null) return;
		
		int anchorIndex = -1;
		// An active anchor registry moves the first end point; any other moves the second.
		if (anchor.registry.isActive()) anchorIndex = 0;
		else anchorIndex = 1;
		if (anchorIndex == 0) {
			self.x1 = x;
			self.y1 = y;
		}
		else {
			self.x2 = x;
			self.y2 = y;
		}
	}
	
}
