/*
 * Keeps an edge-shaped physics body stretched between two circle anchor bodies that share its
 * sprite region. createPhysicsBody builds the edge through the parent, spawns the two anchors near
 * its ends, links each anchor back to this edge and stores them as its pair. adjustToAnchor then
 * reads both anchor positions, recomputes the end points and swaps the body's first fixture for a
 * new edge.
 */
package com.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.utils.XmlReader.Element;

public class AnchorEdge extends Rebounder {

    public AnchorEdge() {
    }

    /**
     * The byte argument is ignored; the parent always receives zero.
     */
    public AnchorEdge(byte b) {
        super((byte) 0);
    }

    public AnchorEdge(Element element) {
        super(element);
    }

    @Override
    public final void setRegion(String region) {
        // Before the anchors exist the call is dropped rather than applied to this edge's own
        // sprite.
        if (!this.link.hasPair()) {
            return;
        }
        this.link.getPairFirst().sprite.setRegion(region);
        this.link.getPairSecond().sprite.setRegion(region);
    }

    /**
     * Falls back to this edge's own sprite until anchors are attached; after that the first
     * anchor's region is reported.
     */
    public final String getRegionName() {
        if (!this.link.hasPair()) {
            return this.sprite.getRegionName();
        }
        return this.link.getPairFirst().sprite.getRegionName();
    }

    @Override
    protected final void createPhysicsBody() {
        // Without a loaded level neither the parent body nor the anchors are created, and the name
        // suffixes below need the level.
        if (GameContext.level == null) {
            return;
        }
        super.createPhysicsBody();
        // Argument -1 is passed to pointFromStart and pointFromEnd here, and 1 in adjustToAnchor.
        Vector2 start = pointFromStart(-1.0f);
        CircleBody leftAnchor = new CircleBody();
        leftAnchor.positionX = start.x;
        leftAnchor.positionY = start.y;
        leftAnchor.radius = 1.0f;
        leftAnchor.resetScene();
        leftAnchor.setAlive(false);
        Vector2 end = pointFromEnd(-1.0f);
        CircleBody rightAnchor = new CircleBody();
        rightAnchor.positionX = end.x;
        rightAnchor.positionY = end.y;
        rightAnchor.radius = 1.0f;
        rightAnchor.resetScene();
        rightAnchor.setAlive(false);
        // Attaching links each anchor to this edge, so moving it calls adjustToAnchor.
        leftAnchor.link.setCurrent(this);
        rightAnchor.link.setCurrent(this);
        // The suffixes count back from the level's entity count, so with 10 entities the names
        // become anchorLeft-8 and anchorRight-9.
        leftAnchor.setName("anchorLeft-" + String.valueOf(GameContext.level.getEntityCount() - 2));
        rightAnchor.setName("anchorRight-" + String.valueOf(GameContext.level.getEntityCount() - 1));
        this.link.setPair(leftAnchor, rightAnchor);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    // Rebuilds the edge fixture between the two anchors after one of them moved
    @Override
    public final void adjustToAnchor(Entity entity) {
        if (entity == null) {
            return;
        }
        assert entity.link.hasCurrent();
        assert entity.link.getCurrent() == this;
        // Both branches copy both anchor positions; they differ in which end point is recomputed
        // first and in the value left in reversed.
        if (entity.link.isCurrentPaired()) {
            this.startX = ((CircleBody) this.link.getPairFirst()).positionX;
            this.startY = ((CircleBody) this.link.getPairFirst()).positionY;
            this.endX = ((CircleBody) this.link.getPairSecond()).positionX;
            this.endY = ((CircleBody) this.link.getPairSecond()).positionY;
            Vector2 start = pointFromStart(1.0f);
            this.startX = start.x;
            this.startY = start.y;
            Vector2 end = pointFromEnd(1.0f);
            this.endX = end.x;
            this.endY = end.y;
            this.reversed = true;
        } else {
            this.endX = ((CircleBody) this.link.getPairSecond()).positionX;
            this.endY = ((CircleBody) this.link.getPairSecond()).positionY;
            this.startX = ((CircleBody) this.link.getPairFirst()).positionX;
            this.startY = ((CircleBody) this.link.getPairFirst()).positionY;
            Vector2 end = pointFromEnd(1.0f);
            this.endX = end.x;
            this.endY = end.y;
            Vector2 start = pointFromStart(1.0f);
            this.startX = start.x;
            this.startY = start.y;
            this.reversed = false;
        }
        assert this.body != null;
        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(new Vector2(this.startX, this.startY), new Vector2(this.endX, this.endY));
        // Replaces the first fixture with the new edge, which gets zero density.
        this.body.destroyFixture(this.body.getFixtureList().get(0));
        this.body.createFixture(edgeShape, 0.0f);
        // The fixture keeps its own copy of the shape, so the native EdgeShape can be freed right
        // away.
        edgeShape.dispose();
    }
}
