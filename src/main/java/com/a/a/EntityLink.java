/*
 * Holds an entity's link to a current partner and an optional pair, and reads level files into
 * entities. isCurrentPaired is true when the current entity's own link names this link's root as
 * its first pair member. loadLevel looks for data/levels/<filename>, parses it as XML and passes
 * each entity built from a top-level child to the processor. Errors while reading or parsing are
 * swallowed, so a bad file yields fewer entities or none instead of an exception.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

public final class EntityLink {
	private Entity root = null;
	private Entity current = null;
	private Entity pairFirst = null;
	private Entity pairSecond = null;
	
	public EntityLink(Entity scene) {
		root = scene;
	}
	
	public final void setCurrent(Entity current) { this.current = current; }
	public final Entity getCurrent() { return current; }
	public final boolean hasCurrent() { return current != null; }
	public final boolean isCurrentPaired() { return hasCurrent() && current.link.pairFirst == root; }
	public final Entity getPairFirst() { return this.pairFirst; }
	public final Entity getPairSecond() { return this.pairSecond; }
	public final void setPair(Entity first, Entity second) {
		pairFirst = first;
		pairSecond = second;
	}
	public final boolean hasPair() { return pairFirst != null && pairSecond != null; }
	
	public EntityLink() {
		
	}

	public static void loadLevel(String filename, Acceptor processor) {
		try {
			FileHandle file = Gdx.files.internal("data/levels/" + filename);
			if (file.exists()) {
				parseLevel(file, processor);
			} else {
				Gdx.app.log("XMLWorldReader","Failed level reading at data/levels/" + filename);
			}
		} catch (Exception e) {
			
		}
	}

	private static void parseLevel(FileHandle file, Acceptor processor) {
		if (file == null || !file.exists()) {
			Gdx.app.log("XMLWorldReader", "XMLWorldReader: Level file does not exist.");
			return;
		}
	
		try {
			Element dom = new XmlReader().parse(file);
			if (dom == null) {
				return;
			}
			
			// every top-level child describes one entity
			for (int i=0; i < dom.getChildCount(); i++) {
				Element entityTree = dom.getChild(i);
				// If one child fails, the entities before it have already been handed to the
				// processor when the exception ends the loop.
				Entity parsedEntity = Entity.fromXml(entityTree);
				if (processor != null) {
					processor.accept(parsedEntity);
				}
			}
		} catch (Exception e) {
			return;
		} 	
	}
}
