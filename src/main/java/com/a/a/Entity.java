/*
 * Game-world object built from a level XML element: fromXml picks a subclass by the type text,
 * loadXml fills the flags, action, z-index, sprite and optional path, and load then applies those
 * flags to the Box2D body and registers the entity with GameContext.level. During play,
 * syncFromBody moves a kinematic entity along its path, while drawAt and applyColor render through
 * renderers that all entities share. A body must exist before load runs; removeFromWorld destroys
 * it and nulls the field, which isSleeping reports. clone builds an entity of the matching
 * subclass and copies shared state into it.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.game.engine.EntityLine;
import com.game.engine.EntityRainbowLineAnchored;
import com.game.engine.MainBall;

public class Entity extends BaseItem
{
	/**
	 * When true, applyColor draws the entity red, ahead of every other state.
	 */
	private boolean alive=false;
	private boolean dynamic=false;
	private boolean kinematic=false;
	private boolean collisionable=true;
	private boolean locked=false;
	/**
	 * Contact behaviour: GOTCOIN turns the first fixture into a sensor in load, and LEVEL_SUCCESS
	 * colours the entity yellow.
	 */
	private ContactAction action=ContactAction.NONE;
	private int zIndex=0;
	
	/**
	 * A pairing with another entity. A pair drives enableLink and disableLink and decides which
	 * subclass clone builds, and a current link takes over setRegion.
	 */
	public EntityLink link=new EntityLink(this);
	public FrameSprite sprite=new FrameSprite();
	/**
	 * Only kinematic entities need this, since syncFromBody calls update on it for them.
	 */
	public EntityPath path=null;
	/**
	 * Null again after removeFromWorld. load dereferences it without a check.
	 */
	public Body body=null;
	
	/**
	 * Captured once at class load, so GameContext must hold these renderers before Entity is first
	 * touched.
	 */
	protected static ShapeRenderer shapeRenderer=GameContext.shapeRenderer;
	protected static SpriteBatch spriteBatch=GameContext.batch;
	
	public Entity(){super();}
	public Entity(final EntityType type){super(type);}
	
	public final boolean isMainBall()
	{
		if(this.type==EntityType.MAINBALL)return true;
		return false;
	}
	public final boolean isCircle()
	{
		if(this.type==EntityType.CIRCLE)return true;
		return false;
	}
	public final boolean isBox()
	{
		if(this.type==EntityType.BOX)return true;
		return false;
	}
	public final boolean isLine()
	{
		if(this.type==EntityType.LINE)return true;
		return false;
	}
	public final boolean isRebounder()
	{
		if(this.type==EntityType.REBOUNDER)return true;
		return false;
	}
	
	public void setAlive(final boolean yesno){this.alive=yesno;}
	public final void clearAlive(){this.alive=false;}
	/**
	 * The flag is recorded even when there is no body yet. load calls this again, so setting the
	 * flag early is enough.
	 */
	public final void makeDynamic()
	{
		this.dynamic=true;
		if(this.body!=null)this.body.setType(BodyType.DynamicBody);
	}
	public final boolean isDynamic(){return this.dynamic;}
	public final boolean isKinematic(){return this.kinematic;}
	/**
	 * An inactive Box2D body takes no part in simulation or collisions, so this removes the entity
	 * from physics without destroying it.
	 */
	public final void setCollisionable(final boolean yesno)
	{
		this.collisionable=yesno;
		if(this.body!=null)this.body.setActive(yesno);
	}
	public final boolean isCollisionable(){return this.collisionable;}
	public final boolean isLocked(){return this.locked;}
	public final void setAction(final ContactAction action){this.action=action;}
	public final ContactAction getAction(){return this.action;}
	public final int getZIndex(){return this.zIndex;}
	/**
	 * Each call resorts the draw listeners at once, so changing many z-indices costs one sort
	 * apiece.
	 */
	public final void setZIndex(final int n)
	{
		this.zIndex=n;
		GameContext.platform.sortListeners(GameEvent.DRAW_TICK);
	}
	
	/**
	 * Leaves dynamic, kinematic, zIndex, path, body and link untouched, so a clone keeps its own
	 * defaults for them. The sprite is copied into the existing one, not shared.
	 */
	public void copyFrom(final Entity other)
	{
		super.copyFrom(other);
		this.alive=other.alive;
		this.collisionable=other.collisionable;
		this.locked=other.locked;
		this.action=other.action;
		
		if(this.sprite!=null)this.sprite.copyFrom(other.sprite);
	}
	
	/**
	 * Both entities of the pair are toggled together. Without a pair this does nothing.
	 */
	public final void disableLink()
	{
		if(!this.link.hasPair())return;
		this.link.getPairFirst().setEnabled(false);
		this.link.getPairSecond().setEnabled(false);
	}
	public final void enableLink()
	{
		if(!this.link.hasPair())return;
		this.link.getPairFirst().setEnabled(true);
		this.link.getPairSecond().setEnabled(true);
	}
	
	/**
	 * For a type text outside the five handled names it logs and returns null. REBOUNDER builds an
	 * AnchorEdge.
	 */
	public static Entity fromXml(final Element element)
	{
		Entity entity=null;
		final String type=element.getChildByName("type").getText();
		if(type.equals("MAINBALL")) entity=new MainBall(element);
		else if(type.equals("BOX")) entity=new BoxBody(element);
		else if(type.equals("CIRCLE")) entity=new CircleBody(element);
		else if(type.equals("LINE")) entity=new EntityLine(element);
		else if(type.equals("REBOUNDER")) entity=new AnchorEdge(element);
		else Gdx.app.log("ENTITYRAINBOW","Unknown entity type");
		
		return entity;
	}
	
	/**
	 * All fields are read in order inside one try. A missing child or a bad value ends loading at
	 * that point, later fields keep their defaults, and no error is raised.
	 */
	protected void loadXml(final Element element)
	{
		try
		{
			this.name=element.getChildByName("id").getText();
			this.label="";
			// The tag is optional, and an absent tag or a null text leaves label as the empty
			// string.
			if(element.getChildByName("tag")!=null)
			{
				this.label=element.getChildByName("tag").getText();
				if(this.label==null)this.label="";
			}
			this.enabled=(Boolean.parseBoolean(element.getChildByName("visible").getText()));
			this.dynamic=(Boolean.parseBoolean(element.getChildByName("dynamic").getText()));
			this.kinematic=(Boolean.parseBoolean(element.getChildByName("kinematic").getText()));
			this.collisionable=(Boolean.parseBoolean(element.getChildByName("collisionable").getText()));
			this.locked=(Boolean.parseBoolean(element.getChildByName("locked").getText()));
			final Element actionElement=element.getChildByName("action");
			// Must match a ContactAction constant name exactly or loading stops here.
			this.action=ContactAction.valueOf(actionElement.getText());
			this.zIndex=Integer.parseInt(element.getChildByName("zindex").getText());
			if(element.getChildByName("Skin")!=null)this.sprite=FrameSprite.parse(element.getChildByName("Skin"));
			// Path is optional and read last, so returning here when it is absent skips nothing
			// else.
			if(element.getChildByName("Path")==null) return;
			this.path=EntityPath.fromXml(element.getChildByName("Path"));
		}
		catch(Exception e){}
	}
	
	@Override
	public void resetScene()
	{
		super.resetScene();
	}
	
	/**
	 * Needs a level and a non-null body. Every entity is added to the level. The main ball then
	 * becomes the main entity and so never joins the dynamic list, other dynamic entities join the
	 * dynamic list, kinematic ones join the kinematic list, and static ones are only added to the
	 * level.
	 */
	protected final void load()
	{
		if(GameContext.level==null)return;
		
		if(dynamic) makeDynamic();
		else if(kinematic)
		{
			kinematic=true;
			if(this.body!=null)this.body.setType(BodyType.KinematicBody);
		}
		
		// A sensor fixture reports contacts but gets no collision response, so a coin is passed
		// through rather than bounced off.
		if(this.action==ContactAction.GOTCOIN)
			this.body.getFixtureList().get(0).setSensor(true);
		
		if(!collisionable)body.setActive(false);
		else body.setActive(true);
		body.setSleepingAllowed(true);
		GameContext.level.addEntity(this);
		if(isMainBall())GameContext.level.setMainEntity(this);
		else if(dynamic)GameContext.level.addDynamicEntity(this);
		else if(kinematic)GameContext.level.addKinematicEntity(this);
	}
	
	/**
	 * Only kinematic entities act here, and they require a path. Other entities ignore the call.
	 */
	public void syncFromBody()
	{
		if(kinematic)
		{
			assert path!=null;
			path.update();
		}
	}
	
	/**
	 * Nulling body after destroying it makes a second call a no-op and makes isSleeping return
	 * true.
	 */
	protected final void removeFromWorld()
	{
		if(GameContext.level==null)return;
		
		if(body==null)return;
		
		GameContext.level.getWorld().destroyBody(body);
		body=null;
	}
	
	/**
	 * True while no body exists, e.g. before the scene is reset.
	 */
	public final boolean isSleeping(){return body==null;}
	
	public void destroy(){removeFromWorld();}
	
	public void setPosition(final float x,final float y){}
	
	protected void adjustToAnchor(final Entity e){}
	
	public final void drawAt(final float x,final float y)
	{
		assert this.sprite!=null;
		this.sprite.draw(Entity.spriteBatch,x,y);
	}
	
	/**
	 * When the link has a current entity, that entity's sprite changes instead of this one's.
	 */
	public void setRegion(final String name)
	{
		if(!link.hasCurrent()) this.sprite.setRegion(name);
		else
		{
			link.getCurrent().sprite.setRegion(name);
		}
	}
	
	/**
	 * The checks run in priority order, so an alive entity is red whatever else holds. For
	 * example, an entity that is both locked and collisionable is orange, not green.
	 */
	protected final void applyColor()
	{
		if(alive)Entity.shapeRenderer.setColor(Color.RED);
		else if(action==ContactAction.LEVEL_SUCCESS)Entity.shapeRenderer.setColor(Color.YELLOW);
		else if(locked)Entity.shapeRenderer.setColor(Color.ORANGE);
		else if(collisionable)Entity.shapeRenderer.setColor(Color.GREEN);
		else Entity.shapeRenderer.setColor(Color.WHITE);
	}
	
	/**
	 * The subclass is chosen from the type and from whether a link pair exists; for example, a
	 * paired BOX becomes an AnchoredBox. DEFAULT and LAST leave e null, so null is returned.
	 */
	@Override
	public Object clone()
	{
		Entity e=null;
		switch(this.getType())
		{
			case BOX:
				if(!this.link.hasPair()) e=new BoxBody();
				else e=new AnchoredBox();
				break;
			case CIRCLE:
				if(!this.link.hasPair()) e=new CircleBody();
				else e=new LinkedCircleBody();
				break;
			case LINE:
				if(!this.link.hasPair()) e=new EntityLine();
				else e=new EntityRainbowLineAnchored();
				break;
			case MAINBALL:
				if(!this.link.hasPair()) e=new MainBall();
				else e=new MainBall();
				break;
			case REBOUNDER:
				if(!this.link.hasPair()) e=new Rebounder();
				else e=new AnchorEdge();
				break;
		}
		
		if(e!=null)e.copyFrom(this);
		return e;
	}
}
