/*
 * Models a static, axis-aligned Box2D rectangle whose centre and full size are kept in public
 * fields, read from the XML children x, y, w and h or set directly. resetScene rebuilds the
 * physics body from those fields and registers the box for draw ticks. setPosition moves the box
 * and keeps linked boxes consistent: a box with a pair drags its two corner boxes along, while a
 * corner box is clamped against the opposite corner. accepts draws the box on each draw tick,
 * switches linked bodies off while the world runs, and switches them back on at pause.
 */
package com.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.XmlReader;

public class BoxBody extends Entity {

    /**
     * Centre of the box in world units. Width and height are full extents, which are halved when
     * the Box2D shape is built.
     */
    public float positionX = 0.0f;
    public float positionY = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;

    public BoxBody() {
        super(EntityType.BOX);
    }

    public BoxBody(float x, float y) {
        super(EntityType.BOX);
        this.positionX = x;
        this.positionY = y;
        this.width = 0.5f;
        this.height = 0.5f;
    }

    @Override
    public final void copyFrom(Entity entity) {
        super.copyFrom(entity);
        // The cast assumes the source is also a BoxBody; any other Entity throws
        // ClassCastException.
        BoxBody boxBody = (BoxBody) entity;
        this.positionX = boxBody.positionX;
        this.positionY = boxBody.positionY;
        this.width = boxBody.width;
        this.height = boxBody.height;
    }

    public BoxBody(XmlReader.Element xml) {
        super(EntityType.BOX);
        // BoxBody's own override reads the geometry first, and then the Entity version reads the
        // shared attributes.
        loadXml(xml);
        super.loadXml(xml);
    }

    @Override
    public final void loadXml(XmlReader.Element xml) {
        // The fields are parsed in order. A missing child or an unparsable number stops parsing
        // there, so that field and the ones after it keep their previous values.
        try {
            positionX = Float.parseFloat(xml.getChildByName("x").getText());
            positionY = Float.parseFloat(xml.getChildByName("y").getText());
            width = Float.parseFloat(xml.getChildByName("w").getText());
            height = Float.parseFloat(xml.getChildByName("h").getText());
        } catch (Exception exception) { }
    }

    @Override
    public final void resetScene() {
        // The old body is removed before a new one is built from the current fields, and Entity's
        // reset runs last, once the body exists.
        GameContext.platform.addListener(GameEvent.DRAW_TICK, this);
        removeFromWorld();
        createBody();
        super.resetScene();
    }

    protected void createBody() {
        // Without a loaded level and world, this returns without creating a body or naming the
        // box.
        if (GameContext.level == null) {
            return;
        }
        World world = GameContext.level.getWorld();
        if (world == null) {
            return;
        }

        // Initialise the body of the entity.
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(new Vector2(positionX, positionY));
        // The BodyDef keeps its default type, so the box is a static body. The user data lets
        // picking code in PhysicalWorld map the body back to this entity.
        body = world.createBody(bodyDef);
        body.setUserData(this);

        // Initialise the attributes of the entity.
        this.positionX = bodyDef.position.x;
        this.positionY = bodyDef.position.y;
        this.width = width;
        this.height = height;

        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half-extents, so a 0.5 by 0.5 box reaches 0.25 to each side of its
        // centre. The shape can be disposed once the fixture has been created from it.
        polygonShape.setAsBox(width / 2.0f, height / 2.0f);
        Fixture fixture = body.createFixture(polygonShape, 0.0f);
        fixture.setFriction(0.1f);
        polygonShape.dispose();

        load();
        // An unnamed box is named from the level's entity count minus one; with 5 entities
        // registered it becomes box-4.
        if (name.equals("")) {
            setName("box-" + String.valueOf(GameContext.level.getEntityCount() - 1));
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
        // When this box is linked to another box, it acts as one of that box's two corners and may
        // not cross the other corner.
        if (link.hasCurrent() && link.getCurrent().isBox()) {
            // Keep this corner on its side of the opposite corner.
            if (link.isCurrentPaired()) {
                // As the first of the pair, x is capped at the other corner's x and y is raised to
                // at least its y. For example, with the other corner at (4, 0), a request for (5,
                // -1) becomes (4, 0).
                assert(this == link.getCurrent().link.getPairFirst());
                BoxBody next = (BoxBody)link.getCurrent().link.getPairSecond();
                float nextX = next.positionX;
                float nextY = next.positionY;
                if (x > nextX) {
                    x = nextX;
                }
                if (y < nextY) {
                    y = nextY;
                }
            } else {
                // As the second of the pair, the clamp runs the opposite way: x is at least, and y
                // at most, the first corner's values.
                assert(this == link.getCurrent().link.getPairSecond());
                BoxBody prev = (BoxBody)link.getCurrent().link.getPairFirst();
                float prevX = prev.positionX;
                float prevY = prev.positionY;
                if (prevX > x) {
                    x = prevX;
                }
                if (prevY < y) {
                    y = prevY;
                }
            }
        }

        positionX = x;
        positionY = y;
        if (body != null) {
            body.setTransform(new Vector2(positionX, positionY), body.getAngle());
        }
        // Corners are placed from the centre and full size. A centre of (2, 1) with width 4 and
        // height 2 puts the first corner at (0, 2) and the second at (4, 0). The corners' own
        // setPosition is not called, so their clamping does not run here.
        if (link.hasPair()) {
            BoxBody prev = (BoxBody)link.getPairFirst();
            BoxBody next = (BoxBody)link.getPairSecond();
            if (prev != null) {
                prev.positionX = positionX - width / 2.0f;
                prev.positionY = positionY + height / 2.0f;
                if (prev.body != null) {
                    prev.body.setTransform(new Vector2(prev.positionX, prev.positionY), prev.body.getAngle());
                }
            }
            if (next != null) {
                next.positionX = positionX + width / 2.0f;
                next.positionY = positionY - height / 2.0f;
                if (next.body != null) {
                    next.body.setTransform(new Vector2(next.positionX, next.positionY), next.body.getAngle());
                }
            }
        } else if (link.hasCurrent()) {
            // A box without a pair but with a current link hands its new position to that entity's
            // adjustToAnchor.
            link.getCurrent().adjustToAnchor(this);
        }
    }

    /**
     * @param event Event as received.
     * @return Return true if event was accepted.
     */
    @Override
    public final boolean accepts(GameEvent event) {
        switch (event) {
            case DRAW_TICK:
                // A disabled or untextured box skips drawing, but the event still counts as
                // accepted.
                if (isEnabled() && sprite.hasTexture()) {
                    super.drawAt(positionX, positionY);
                }
                break;

            case WORLD_RUN:
                // These cases use body directly, so they rely on createBody having run.
                if (link.hasCurrent()) {
                    body.setActive(false);
                }
                break;

            case WORLD_PAUSE:
                if (link.hasCurrent()) {
                    body.setActive(true);
                }
                break;

            default:
                return super.accepts(event);
        }

        return true;
    }
}
