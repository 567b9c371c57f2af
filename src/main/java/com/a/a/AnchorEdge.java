package com.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Edge whose ends are two fixed circle bodies; moving either one rebuilds the edge.
 */
public class AnchorEdge extends Rebounder {

    public AnchorEdge() {
    }

    public AnchorEdge(byte b) {
        super((byte) 0);
    }

    public AnchorEdge(Element element) {
        super(element);
    }

    /**
     * Without anchors this does nothing; with anchors both end sprites get the region.
     */
    @Override
    public final void setLabel(String str) {
        if (!this.link.hasPair()) {
            return;
        }
        this.link.getPairFirst().sprite.setRegion(str);
        this.link.getPairSecond().sprite.setRegion(str);
    }

    public final String getRegionName() {
        if (!this.link.hasPair()) {
            return this.sprite.getRegionName();
        }
        return this.link.getPairFirst().sprite.getRegionName();
    }

    @Override
    protected final void createPhysicsBody() {
        if (GameContext.level == null) {
            return;
        }
        super.createPhysicsBody();
        // Argument -1 is passed to getStartPoint and getEndPoint here, and 1 in updateShape.
        Vector2 start = pointFromStart(-1.0f);
        CircleBody circleBody3 = new CircleBody();
        circleBody3.positionX = start.x;
        circleBody3.positionY = start.y;
        circleBody3.radius = 1.0f;
        circleBody3.resetScene();
        circleBody3.setAlive(false);
        Vector2 end = pointFromEnd(-1.0f);
        CircleBody circleBody4 = new CircleBody();
        circleBody4.positionX = end.x;
        circleBody4.positionY = end.y;
        circleBody4.radius = 1.0f;
        circleBody4.resetScene();
        circleBody4.setAlive(false);
        // Attaching links each anchor to this edge, so moving it calls updateShape.
        circleBody3.link.setCurrent(this);
        circleBody4.link.setCurrent(this);
        // The suffixes assume the two new anchors are the last two entities in the world.
        circleBody3.setName(new StringBuilder("anchorLeft-").append(String.valueOf(GameContext.level.getEntityCount() - 2)).toString());
        circleBody4.setName(new StringBuilder("anchorRight-").append(String.valueOf(GameContext.level.getEntityCount() - 1)).toString());
        this.link.setPair(circleBody3, circleBody4);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    // Rebuilds the edge fixture between the two anchors after one of them moved
    @Override
    public final void adjustToAnchor(Entity entity) {
        // The assertions require the entity to be an anchor linked to this edge.
        if (entity == null) {
            return;
        }
        assert entity.link.hasCurrent();
        assert entity.link.getCurrent() == this;
        // The ends are reloaded from the anchors before the point methods run, so those methods
        // see the current positions; the order differs only in which end is recomputed first.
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
        // Replaces the single edge fixture; the body must hold exactly one fixture for this to be
        // correct.
        this.body.destroyFixture((Fixture) this.body.getFixtureList().get(0));
        this.body.createFixture(edgeShape, 0.0f);
        edgeShape.dispose();
    }
}
