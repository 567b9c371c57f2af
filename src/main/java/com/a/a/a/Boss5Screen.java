package com.a.a.a;

import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.SceneId;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Boss level of island 5; it plays like the first boss with the level file boss5.xml, shows the
 * island's boss icon and records its own scene in the profile.
 */
public class Boss5Screen extends BossLevelScreen {

	@Override
	public void loadBossLevel(String s) {
		TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
		// Index 4 is passed for island 5, so the index counts islands from 0.
		lifeIcon.setDrawable(new TextureRegionDrawable(atlas.findRegion(LevelPicker.bossIconRegion(4))));
		super.loadBossLevel(s);
	}

	@Override
	public void show() {
		// super.show() runs first, so the scene set below replaces any value set there; with no
		// current or default profile, nothing is recorded.
		super.show();
		UserProfile profile = GameContext.users.getCurrent();
		if (profile == null) {
			profile = GameContext.users.getDefaultProfile();
		}
		if (profile != null) {
			profile.scene = SceneId.LEVEL_RUN_BOSS_5.ordinal();
		}
	}
}
