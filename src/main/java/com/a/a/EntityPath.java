/*
 * Describes how an entity moves along a path, built from an XML element whose type, ease, speed,
 * repeat and yoyo children select a LineTween or ArcPath. Each instance owns a tween manager that
 * advances only when update is called. The base type itself stays at the origin with zero speed
 * and length.
 */
package com.a.a;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader.Element;

public class EntityPath {
	protected PathType type;
	protected Easing ease;
	protected Array points;

	protected float length;
	protected float duration;
	
	protected boolean repeat;
	protected boolean yoyo;
	protected boolean alwaysMoving;
	
	protected TweenManager tweenManager;
	
	public EntityPath() {
		points = new Array();
		length = 0f;
		repeat = true;
		yoyo = true;
		alwaysMoving = false;
		tweenManager = new TweenManager();
		type = PathType.LINE;
		ease = Easing.DEFAULT;
	}

	/**
	 * Parses each element's text as a float into points, in order. PathType.valueOf throws for a
	 * name that is not a constant, before any point is read.
	 */
	public EntityPath(final String type, final Array items) {
		points = new Array();
		length = 0f;
		repeat = true;
		yoyo = true;
		alwaysMoving = false;
		
		this.tweenManager = new TweenManager();
		this.type = PathType.valueOf(type);
		this.ease = Easing.DEFAULT;
		
		if(items == null) return;
		
		for(int i=0; i <= items.size-1; i++) {
			points.add(Float.parseFloat(((Element)items.get(i)).getText()));
		}
	}
	
	public final PathType getType() {
		return type;
	}
	
	public float getSpeed() {
		return 0f;
	}

	public float getLength() {
		return 0f;
	}
	
	/**
	 * Position along the path; the base path stays at the origin.
	 */
	public float getX() {
		return 0f;
	}

	public float getY() {
		return 0f;
	}
	
	public final boolean isAlwaysMoving() {
		return alwaysMoving;
	}
	
	/**
	 * Advances this path's tweens by the frame's delta time, so it must run once per frame or the
	 * tweens stand still.
	 */
	public final void update() {
		tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Returns null for a null or childless element, an unknown type, or any exception, such as a
	 * missing required child or an unparsable speed or ease. Boolean children read as false unless
	 * their text is "true".
	 */
	public static EntityPath fromXml(final Element element) {
		if(!(element == null || element.getChildCount() == 0)) {
			try {
				final String type = element.getChildByName("type").getText();
		        final String ease = element.getChildByName("ease").getText();
		        final String speed = element.getChildByName("speed").getText();
		        final String repeat = element.getChildByName("repeat").getText();
		        final String repeatYoyo = element.getChildByName("repeatYoyo").getText();
		        boolean alwaysMoving = false;
		        // Optional, unlike the five children above, and false when absent.
		        if(element.getChildByName("alwaysMoving") != null)
		        	alwaysMoving = Boolean.parseBoolean(element.getChildByName("alwaysMoving").getText());
		        final Array dataList = element.getChildrenByName("data");
		        
				EntityPath result = null;
				float motionSpeed = Float.parseFloat(speed);
				boolean keepRepeating = Boolean.parseBoolean(repeat);
				boolean reverseOnEnd = Boolean.parseBoolean(repeatYoyo);
				Easing motionEase = Easing.valueOf(ease);
				if(type.equals("LINE")) {
					result = new LineTween(dataList, motionSpeed, reverseOnEnd, keepRepeating, alwaysMoving, motionEase);
				} else if(type.equals("ARC")) {
					result = new ArcPath(dataList, motionSpeed, reverseOnEnd, keepRepeating, alwaysMoving, motionEase);
				} else {
					Gdx.app.log("PATH", "Unknown EntityPath type");
				}
				return result;
			} catch(final Exception e) {
				return null;
			}
		} else return null;
	}
}
