/*
 * Owns the Box2D world of a level. Entities are registered into fixed arrays (all, dynamic,
 * kinematic) plus a list of rebounders, and step advances the simulation in fixed increments only
 * in states not filtered out at its start. After stepping, processPending applies queued effects
 * (bounce, state change, coins, break blocks, bombs, impulse) outside world.step. Positions are
 * then synced from the bodies, and the main ball fails the level if it leaves the bounds or falls
 * asleep. reset returns the ball, the dynamic entities and the triggered entities to their start
 * state without rebuilding the world. A static actorSlot holds the entity picked by
 * selectEntityAt, which dragSelected moves and releaseSelected snaps back into place.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import com.game.engine.AnimationController;
import com.game.engine.EntityLine;
import com.game.engine.MainBall;

import java.util.Iterator;

public class PhysicalWorld {
    /**
     * Fixed physics step of 1/300 s (1.5 / 450). step runs as many of these as the accumulated
     * frame time allows.
     */
    private float timeStep = 1.5f / 450;
    private int velocityIterations = 8;
    private int positionIterations = 3;

    private Vector2 gravity;
    private TaskStatus state = TaskStatus.UNDEFINED;

    private float baseHeight = WorldUnits.baseHeight;
    private float worldWidth = baseHeight * WorldUnits.aspectRatio;
    /**
     * Bounds for the main ball: the world extent from WorldUnits plus a 2-unit margin on every
     * side, set in the constructor.
     */
    private float minX, maxX, maxY, minY; // Boundaries.

    /**
     * Each array holds at most 100 entries, and the 101st add throws
     * ArrayIndexOutOfBoundsException. The counts mark the used prefix.
     */
    private Entity[] entities = new Entity[100];
    private int entityCount = 0;

    private Entity[] dynamicEntities = new Entity[100];
    /**
     * Parallel to dynamicEntities: entry i is the body position that entity i had when it was
     * registered, and reset restores it.
     */
    private Vector2[] dynamicStartPositions = new Vector2[100];
    private int dynamicCount = 0;

    private Entity[] kinematicEntities = new Entity[100];
    private int kinematicCount = 0;

    protected MainBall mainEntity = null;
    protected boolean started = false;
    private Vector2 mainStartPosition = new Vector2();
    /**
     * Holds entities that have fired (break blocks, impulse segments). processPending hides each
     * one when its animation ends, and reset re-enables them and clears the list.
     */
    private Array triggeredEntities = new Array();
    private Array mobileEntities = new Array();
    protected Entity chest = null;
    private World world;
    protected Vector2 chestPosition = new Vector2(0, 0);
    /**
     * Consumed by processPending after the world step; a pendingState of UNDEFINED means no change
     * is queued.
     */
    boolean bounceRequested = false;
    TaskStatus pendingState = TaskStatus.UNDEFINED;
    Entity impulseEntity = null;

    /**
     * Queues that processPending drains and clears on each simulated step; reset clears them too.
     */
    Array coinEntities = new Array();
    Array bombEntities = new Array();
    Array breakEntities = new Array();
    public boolean impulseRequested = false;

    /**
     * Static, so the selection is shared by every instance and is reachable from the static drag
     * and release methods.
     */
    public static ActorSlot actorSlot = new ActorSlot();

    /**
     * Frame time not yet simulated, carried between calls to step.
     */
    private float accumulator = 0.0f;

    public PhysicalWorld() {
        gravity = new Vector2(0.0f, -20.0f);
        // The true flag lets bodies sleep, which step depends on: a main ball that falls asleep
        // fails the run.
        world = new World(gravity, true);
        // The listener is in the same package, so it can reach the package-private queue fields of
        // this world.
        world.setContactListener(new WorldContactListener(this));
        minX = -worldWidth / 2 - 2.0f;
        maxX = worldWidth / 2 + 2.0f;
        maxY = baseHeight / 2 + 2.0f;
        minY = -baseHeight / 2 - 2.0f;
    }

    public final void reset() {
        // Restore dynamic entities enabled status and initialise them.
        if (mainEntity != null) {
            mainEntity.setInvincible(false);
            mainEntity.body.setAngularVelocity(0);
            mainEntity.body.setLinearVelocity(0, 0);
            // The body is zeroed at the origin and then moved through setPosition, so the entity's
            // own position logic runs. Toggling awake off and then on restarts the body awake.
            mainEntity.body.setTransform(0, 0, 0);
            mainEntity.body.resetMassData();
            mainEntity.setPosition(mainStartPosition.x, mainStartPosition.y);
            mainEntity.body.setAwake(false);
            mainEntity.body.setAwake(true);
            for (int i = 0; i < dynamicCount; i++) {
                // Skips only entities without a body; bodies put to sleep are reset too.
                if (dynamicEntities[i].isSleeping()) {
                    continue;
                }

                dynamicEntities[i].body.setAngularVelocity(0);
                dynamicEntities[i].body.setLinearVelocity(0, 0);
                dynamicEntities[i].body.setTransform(0, 0, 0);
                dynamicEntities[i].body.resetMassData();
                dynamicEntities[i].setPosition(dynamicStartPositions[i].x, dynamicStartPositions[i].y);
                dynamicEntities[i].body.setAwake(false);
                dynamicEntities[i].body.setAwake(true);
                dynamicEntities[i].setEnabled(true);
                dynamicEntities[i].setCollisionable(true);
            }

            Iterator it = triggeredEntities.iterator();
            while (it.hasNext()) {
                Entity entity = (Entity)it.next();
                // IMPULSEUP entities get their animation rewound and held paused, and their body
                // is reactivated. BREAK entities become visible and solid again.
                if (entity.getAction() == ContactAction.IMPULSEUP) {
                    entity.setEnabled(true);
                    if (entity.sprite != null && entity.sprite.isAnimated()) {
                        entity.sprite.getAnimation().play();
                        entity.sprite.getAnimation().setPaused(true);
                    }
                    if (entity.body != null) {
                        entity.body.setActive(true);
                    }
                } else if(entity.getAction() == ContactAction.BREAK) {
                    entity.setEnabled(true);
                    entity.setCollisionable(true);
                }
            }
            triggeredEntities.clear();
            mainEntity.setEnabled(true);
            mainEntity.sprite.setRotation(0.0f);
            mainEntity.sprite.setActiveRotation(false);
        }

        // The simulation state is not changed by reset; setState is the only path that changes it.
        started = false;
        chest = null;
        chestPosition.set(0, 0);
        coinEntities.clear();
        breakEntities.clear();
        bombEntities.clear();
        impulseEntity = null;
        bounceRequested = false;
        pendingState = TaskStatus.UNDEFINED;
        world.clearForces();
    }

    /**
     * LOADING.
     * @param filePath Path of the XML to be loaded.
     */
    public static void loadLevel(String filePath) {
        EntityLink.loadLevel(filePath, new SceneResetHandler());
        WorldUnits.init();
    }

    public final World getWorld() {
        return world;
    }

    public final int getEntityCount() {
        return entityCount;
    }

    public final Entity getEntity(int i) {
        // Only the upper bound is checked: an index at or past entityCount returns null.
        if (i >= entityCount) {
            return null;
        }

        return entities[i];
    }

    public final Entity findEntityByName(String name) {
        for (int i = 0; i < entityCount; i++) {
            // Linear search that returns the first entity whose name matches exactly, or null if
            // there is none.
            if (entities[i].getName().equals(name)) {
                return entities[i];
            }
        }

        return null;
    }

    public final Entity getChest() {
        return chest;
    }

    public final Vector2 getChestPosition() {
        return chestPosition;
    }

    public final void startGame() {
        started = true;
        // Only sets flags; the state is untouched, so step still depends on setState.
        mainEntity.setInvincible(true);
    }

    public final MainBall getMainEntity() {
        return mainEntity;
    }

    public final Rebounder getMobileEntity(int i) {
        if (i >= mobileEntities.size) {
            return null;
        }

        return (Rebounder)mobileEntities.get(i);
    }

    public final void addEntity(Entity entity) {
        entities[entityCount++] = entity;
        // Rebounders are also kept in mobileEntities, which setState refreshes on INIT and RUN and
        // which getMobileEntity indexes.
        if (entity.isRebounder()) {
            mobileEntities.add(entity);
        }
    }

    public final void setMainEntity(Entity entity) {
        if (entity.getType() != EntityType.MAINBALL) {
            Gdx.app.log("PhysicalWorld", "Trying to register as main entity a non-main entity.");
            return ;
        }

        mainEntity = (MainBall)entity;
        // The start position is taken from the entity's fields at registration, so the ball must
        // be placed before this call. reset returns the ball here.
        mainStartPosition.x = mainEntity.positionX;
        mainStartPosition.y = mainEntity.positionY;
    }

    public final void addDynamicEntity(Entity entity) {
        if (!entity.isDynamic()) {
            Gdx.app.log("PhysicalWorld", "WARNING: Trying to register as dynamic entity a non-dynamic entity.");
            return ;
        }

        dynamicEntities[dynamicCount++] = entity;
        // Copies the body's current position, so the body must already exist, and later movement
        // does not alter the stored start.
        dynamicStartPositions[dynamicCount - 1] = new Vector2(entity.body.getPosition());
    }

    public final void addKinematicEntity(Entity entity) {
        if (!entity.isKinematic()) {
            Gdx.app.log("PhysicalWorld", "WARNING: Trying to register as kinematic entity a non-kinematic entity.");
            return ;
        }

        kinematicEntities[kinematicCount++] = entity;
    }

    /**
     * SIMULATION STEP.
     * @param deltaTime The time frame of this step.
     */
    public final void step(float deltaTime) {
        // Only states not listed here are simulated. UNDEFINED, INIT, READY, SUCCESS and FAILED
        // leave the bodies, the accumulator and the queues untouched.
        if (state == TaskStatus.UNDEFINED) {
            return;
        }

        if (state == TaskStatus.INIT) {
            return ;
        }

        if (state == TaskStatus.READY) {
            return;
        }

        if (state == TaskStatus.SUCCESS) {
            return;
        }

        if (state == TaskStatus.FAILED) {
            return;
        }

        assert(mainEntity != null);
        assert(mainEntity.body.getType() == BodyDef.BodyType.DynamicBody);

        // For example, with 0.001 s carried over and a 0.012 s frame, the accumulator reaches
        // 0.013. Three 1/300 s steps run, and about 0.003 s is kept for the next call.
        accumulator += deltaTime;
        while (accumulator > timeStep) {
            world.step(timeStep, velocityIterations, positionIterations);
            accumulator -= timeStep;
        }

        // Queued effects run after all sub-steps because the world is locked during world.step. A
        // state change applied here still lets the sync below run.
        processPending();

        // Update entity position and angle with body values.
        assert(mainEntity != null);
        mainEntity.syncFromBody();
        for (int i = 0; i < dynamicCount; i++) {
            dynamicEntities[i].syncFromBody();
        }
        for (int i = 0; i < kinematicCount; i++) {
            kinematicEntities[i].syncFromBody();
        }

        // The bounds, rolling and sleep checks apply only in RUN; other simulated states only keep
        // positions in sync.
        if (state != TaskStatus.RUN) {
            return ;
        }

        // Fail when the main ball leaves the world boundaries.
        Entity entity = mainEntity;
        boolean outOfWorld;
        if (entity == null || entity.body == null) {
            outOfWorld = false;
        } else {
            float x = entity.body.getPosition().x;
            float y = entity.body.getPosition().y;
            // The comparisons are strict, so a ball lying exactly on a bound is still inside.
            outOfWorld = x < minX || x > maxX || y > maxY || y < minY;
        }
        if (outOfWorld) {
            // FAILED has no case in setState, so this only records the state, and the next call to
            // step returns early.
            setState(TaskStatus.FAILED);
            return;
        }

        // Reduce rolling.
        if (Math.abs(mainEntity.body.getLinearVelocity().y) < 0.01f &&
                mainEntity.body.getLinearVelocity().len() < 3) {
            float angularVelocity = mainEntity.body.getAngularVelocity() * 0.95f;
            mainEntity.body.setAngularVelocity(angularVelocity);
        }

        // A sleeping ball no longer moves, so the run is marked as failed directly.
        if (mainEntity.body.isAwake() == false) {
            state = TaskStatus.FAILED;
            return;
        }
    }

    private void processPending() {
        // Hide triggered entities whose animation has finished.
        Iterator it = triggeredEntities.iterator();
        while (it.hasNext()) {
            Entity entity = (Entity)it.next();
            // isEnabled is checked first; the controller and animation must exist for triggered
            // entities.
            if (entity.isEnabled() && entity.sprite.getAnimation().isFinished()) {
                entity.setEnabled(false);
            }
        }

        // Main ball bounce.
        if (bounceRequested) {
            // A bounce costs 5% of the spin and plays a sound and an effect at the ball's stored
            // contact point. Clearing the flag makes one request give one bounce.
            float angularVelocity = mainEntity.body.getAngularVelocity() * 0.95f;
            mainEntity.body.setAngularVelocity(angularVelocity);
            GameContext.sound.play(SoundEffect.MAINBALLBOUNCE);
            GameContext.effects.spawn(EffectType.STARCOLLISION, mainEntity.contactX, mainEntity.contactY, mainEntity.getZIndex());
            bounceRequested = false;
        }

        // Change state.
        if (pendingState != TaskStatus.UNDEFINED) {
            // The change is applied through setState, so a queued SUCCESS or RUN also runs its
            // side effects.
            setState(pendingState);
            pendingState = TaskStatus.UNDEFINED;
        }

        // Coins.
        if (coinEntities.size > 0) {
            it = coinEntities.iterator();
            while (it.hasNext()) {
                Entity entity = (Entity)it.next();
                entity.setEnabled(false);
                entity.setCollisionable(false);
                GameContext.sound.play(SoundEffect.GOTCOIN);
                // Each coin adds one point. The effect uses the main ball's z-index, so it is
                // drawn on the ball's layer.
                GameContext.effects.spawn(EffectType.COINGLITTER, entity.body.getPosition().x, entity.body.getPosition().y, mainEntity.getZIndex());
                GameContext.addPoint();
            }
            coinEntities.clear();
        }

        // Break blocks.
        if (breakEntities.size > 0) {
            it = breakEntities.iterator();
            while (it.hasNext()) {
                Entity entity = (Entity)it.next();
                entity.setEnabled(false);
                entity.setCollisionable(false);
                GameContext.sound.play(SoundEffect.BREAKBLOCK);
                // Broken blocks join triggeredEntities so that reset can restore them.
                triggeredEntities.add(entity);
            }
            breakEntities.clear();
        }

        // Bombs.
        if (bombEntities.size > 0) {
            it = bombEntities.iterator();
            while (it.hasNext()) {
                Entity entity = (Entity)it.next();
                entity.setEnabled(false);
                entity.setCollisionable(false);
                GameContext.sound.play(SoundEffect.BOMB);
                // Bombs are hidden, made non-solid and shown with an effect at their body
                // position; unlike break blocks, they are not added to triggeredEntities.
                GameContext.effects.spawn(EffectType.BOMB, entity.body.getPosition().x, entity.body.getPosition().y, mainEntity.getZIndex());
            }
            bombEntities.clear();
        }

        // Impulse fire.
        if (impulseRequested) {
            Entity entity = impulseEntity;
            assert(entity != null);
            assert(mainEntity != null);
            EntityLine segment = (EntityLine)entity;
            float speed = 30.0f;
            // A numeric segment label overrides the default speed of 30; an empty or non-numeric
            // label keeps 30.
            if (!segment.getLabel().isEmpty()) {
                try {
                    speed = Float.parseFloat(segment.getLabel());
                } catch (NumberFormatException exception) {
                }
            }
            // The velocity is perpendicular to the segment: rotate turns the direction 90 degrees
            // counterclockwise before it is normalised. A segment from (0,0) to (1,0) gives (0,1),
            // so the ball leaves at (0, 30).
            Vector2 speedVector = new Vector2(segment.x2 - segment.x1, segment.y2 - segment.y1).rotate(90).nor().mul(speed);
            mainEntity.body.setLinearVelocity(speedVector.x, speedVector.y);
            impulseEntity = entity;
            GameContext.sound.play(SoundEffect.IMPULSEFIRE);
            GameContext.effects.spawn(EffectType.IMPULSEFIRE, mainEntity.contactX, mainEntity.contactY, mainEntity.getZIndex());
            AnimationController animation = entity.sprite.getAnimation();
            // The segment's animation plays once, and when it finishes, processPending hides the
            // entity.
            animation.setLooping(false);
            animation.setPaused(false);
            impulseRequested = false;
        }

        // Runs whether or not an impulse fired in this call. The entity is recorded as triggered
        // and its body switched off until reset, which reactivates IMPULSEUP bodies.
        if (impulseEntity != null) {
            triggeredEntities.add(impulseEntity);
            impulseEntity.body.setActive(false);
            impulseEntity = null;
        }
    }

    public final void setState(TaskStatus newState) {
        state = newState;
        // States without a case are only stored.
        switch(state) {
            case INIT: // Preload all ropes.
                Iterator it = mobileEntities.iterator();
                while (it.hasNext()) {
                    ((Rebounder)it.next()).refresh();
                }
                break;

            case SUCCESS:
                // The chest animation and effects need a chest. The effect is offset 0.1 right and
                // 0.4 up from the chest body, and WORLD_COMPLETE is sent either way.
                if (chest != null) {
                    if (chest.sprite != null && chest.sprite.getAnimation() != null) {
                        chest.sprite.getAnimation().setLooping(false);
                        chest.sprite.getAnimation().setPaused(false);
                    }
                }
                if (chest != null) {
                    GameContext.sound.play(SoundEffect.CHESTOPEN);
                    GameContext.effects.spawn(EffectType.CHESTOPEN, chest.body.getPosition().x + 0.1f, chest.body.getPosition().y + 0.4f, mainEntity.getZIndex());
                }
                GameContext.platform.dispatch(GameEvent.WORLD_COMPLETE);
                break;

            case RUN:
                // Entering RUN clears forces, refreshes each rebounder, drops any selection and
                // sends WORLD_RUN, on which linked BoxBody bodies deactivate.
                world.clearForces();
                it = mobileEntities.iterator();
                while (it.hasNext()) {
                    ((Rebounder)it.next()).refresh();
                }
                releaseSelected();
                GameContext.platform.dispatch(GameEvent.WORLD_RUN);
                break;
        }
    }

    public final TaskStatus getState() {
        return state;
    }

    public final void moveToEnd(Entity entity) {
        if (entity == null) {
            return;
        }

        // For example, moving B among A, B, C, D gives A, C, D, B: C, D and B get z-indices 1, 2
        // and 3, and A keeps its own. The entity must be registered.
        int index = -1;
        for (int i = 0; i < entityCount; i++) {
            if (entities[i] == entity) {
                index = i;
                break;
            }
        }
        assert(index >= 0);
        for (int i = index; i < entityCount - 1; i++) {
            entities[i] = entities[i + 1];
            entities[i].setZIndex(i);
        }
        entities[entityCount - 1] = entity;
        entities[entityCount - 1].setZIndex(entityCount - 1);
    }

    /**
     * Moves the entity to the end, so that it is drawn on top; for chained entities the prev and
     * next links are also moved to the end, after the entity itself.
     */
    public final void moveToEndWithPair(Entity entity) {
        moveToEnd(entity);
        if (entity.link.hasPair()) {
            moveToEnd(entity.link.getPairFirst());
            moveToEnd(entity.link.getPairSecond());
        }
    }

    /**
     * @return True if all ropes are idle.
     */
    public final boolean isIdle() {
        for (int i = 0; i < entityCount; i++) {
            if (entities[i].isRebounder() && ((Rebounder)entities[i]).isTriggered()) {
                return false;
            }
        }
        return true;
    }

    public final Rebounder findRope() {
        // Returns the first triggered rebounder in registration order, using the same test as
        // isIdle.
        for (int i = 0; i < entityCount; i++) {
            if (entities[i].isRebounder() && ((Rebounder)entities[i]).isTriggered()) {
                return (Rebounder)entities[i];
            }
        }

        return null;
    }

    public static void dragSelected(float x, float y) {
        if (actorSlot.actor == null || !actorSlot.actor.isEnabled() || actorSlot.actor.isLocked()) {
            return;
        }
        // The drag point is clamped to x from -19 to 19 and y from -9.5 to 14 before the grab
        // offset is applied.
        if (y < -9.5f) {
            y = -9.5f;
        }
        if (x < -19) {
            x = -19;
        }
        if (x > 19) {
            x = 19;
        }
        if (y > 14) {
            y = 14;
        }
        // The offset keeps the grab point under the pointer; grabOffsetY is stored negated, hence
        // the plus. For example, grabbing at (3, 4) on a circle at (2, 5) stores offsets 1 and 1,
        // and dragging to (6, 6) moves the circle to (5, 7).
        actorSlot.actor.setPosition(x - actorSlot.grabOffsetX, y + actorSlot.grabOffsetY);
    }

    public final void selectEntityAt(float touchX, float touchY) {
        // A touch with nothing selected searches for an entity, while a touch with an entity
        // selected only releases it.
        if (actorSlot.isEmpty()) {
            // Find if there is an entity under the pointer.
            Array<Body> bodies = new Array<Body>();
            world.getBodies(bodies);
            Iterator i = bodies.iterator();
            Body body = null;
            while (i.hasNext()) {
                Body newBody = (Body)i.next();
                // Only each body's first fixture is tested. Entities without a current link are
                // skipped, and among the hits the highest z-index wins.
                if (newBody.getFixtureList().get(0).testPoint(new Vector2(touchX, touchY))) {
                    Entity entity = (Entity)newBody.getUserData();
                    if (!entity.link.hasCurrent()) {
                        continue;
                    }
                    if (body == null || ((Entity)body.getUserData()).getZIndex() < ((Entity)newBody.getUserData()).getZIndex()) {
                        body = newBody;
                    }
                }
            }

            // Select the entity under the pointer.
            if (body != null) {
                Entity entity = (Entity) body.getUserData();
                // Only circles can be picked; a hit on a box leaves the slot empty.
                if (entity.isCircle()) {
                    if (!entity.link.hasCurrent()) {
                        return;
                    }

                    // Select but don't move, yet.
                    actorSlot.grabOffsetX = touchX - ((CircleBody)entity).positionX;
                    actorSlot.grabOffsetY = -touchY + ((CircleBody)entity).positionY;
                    // Any earlier selection is released before the new actor is stored.
                    releaseSelected();
                    actorSlot.actor = entity;
                    actorSlot.actor.setAlive(true);
                }
            }
        } else {
            // Release the previously selected entity.
            releaseSelected();
        }
    }

    public static void releaseSelected() {
        if (actorSlot.isEmpty()) {
            return;
        }
        if (actorSlot.actor.isBox()) {
            // The body is snapped to the entity's stored centre, keeping its angle. Only boxes and
            // circles are moved; other types just clear the slot.
            actorSlot.actor.body.setTransform(new Vector2(((BoxBody) actorSlot.actor).positionX,
                    ((BoxBody) actorSlot.actor).positionY), actorSlot.actor.body.getAngle());
        } else if (actorSlot.actor.isCircle()) {
            actorSlot.actor.body.setTransform(new Vector2(((CircleBody) actorSlot.actor).positionX,
                    ((CircleBody) actorSlot.actor).positionY), actorSlot.actor.body.getAngle());
        }
        actorSlot.clear();
    }
}
