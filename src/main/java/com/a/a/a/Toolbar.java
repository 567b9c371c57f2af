/*
 * Builds and drives the level screen's button bar: a fixed, borderless 1024×135 window at x 0, y
 * 10 holding a background image, a level label, coin and score counters, and play/pause, store,
 * retry and exit buttons. Play and pause share one stacked cell, as do the active and inactive
 * store buttons, and visibility switches decide which of each pair shows. Button listeners keep
 * this toolbar and reach the level screen through it. The window starts hidden; show() reveals it,
 * then resets the buttons and fills the labels from the current profile.
 */
package com.a.a.a;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public final class Toolbar {
   /**
    * Package-visible because the button listeners call the level screen through this field.
    */
   final LevelScreen scene;
   private final Stage stage;
   private final Skin skin;
   private Window window;
   public com.a.a.AtlasButton playButton;
   public com.a.a.AtlasButton pauseButton;
   private com.a.a.AtlasButton retryButton;
   private com.a.a.AtlasButton storeButton;
   private com.a.a.AtlasButton disabledStoreButton;
   private com.a.a.AtlasButton exitButton;
   private Label levelLabel;
   private Label scoreLabel;
   private Label coinLabel;
   /**
    * Gate checked only by enableStore; while false, the active store button never comes back
    * through enableStore or resetButtons.
    */
   public boolean storeAllowed = true;

   public Toolbar(LevelScreen scene, Stage stage) {
      this.scene = scene;
      this.stage = stage;
      this.skin = com.a.a.GameContext.getSkin(com.a.a.SkinStyle.RAINBOW);
      // The atlas is used only for the background region; the buttons name their own regions.
      TextureAtlas atlas = com.a.a.GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
      this.playButton = new com.a.a.AtlasButton("Play", "botonPlayBotonera", "botonPlayBotoneraActivo");
      this.playButton.addListener(new ToolbarPlayListener(this));
      this.pauseButton = new com.a.a.AtlasButton("Pause", "botonStopBotonera", "botonStopBotoneraActivo");
      this.pauseButton.addListener(new ToolbarPauseListener(this));
      this.retryButton = new com.a.a.AtlasButton("Retry", "botonResetBotonera", "botonResetBotoneraActivo");
      this.retryButton.addListener(new ToolbarRetryListener(this));
      this.storeButton = new com.a.a.AtlasButton("Store", "botonItemsBotonera", "botonItemsBotoneraActivo");
      this.storeButton.addListener(new ToolbarStoreListener(this));
      // The inactive store button uses the same region for both states, so pressing it changes
      // nothing visually.
      this.disabledStoreButton = new com.a.a.AtlasButton("Store", "botonItemsBotoneraInactivo", "botonItemsBotoneraInactivo");
      this.disabledStoreButton.addListener(new EmptyClickListener());
      this.exitButton = new com.a.a.AtlasButton("Exit", "botonExitBotonera", "botonExitBotoneraActivo");
      this.exitButton.addListener(new ToolbarExitListener(this));
      Image background = new Image(atlas.findRegion("botonera"));
      background.setScaling(Scaling.none);
      // The window's own background is cleared and it cannot be dragged, so only the stacked
      // background image is drawn and the bar stays in place.
      this.window = new Window("", this.skin.get(WindowStyle.class));
      this.window.setMovable(false);
      this.window.setBackground((Drawable)null);
      this.window.setX(0.0F);
      this.window.setY(10.0F);
      this.window.setWidth(1024.0F);
      this.window.setHeight(135.0F);
      Table buttons = new Table();
      // Stacking play and pause lets only the visible one show and take clicks; the negative right
      // pad pulls the next cell 14 units closer.
      buttons.stack(this.playButton, this.pauseButton).width(121.0F).left().padRight(-14.0F);
      buttons.stack(this.storeButton, this.disabledStoreButton).width(93.0F).left().padTop(0.0F).padLeft(10.0F);
      buttons.add(this.retryButton).width(93.0F).left().padTop(3.0F).padLeft(-5.0F);
      buttons.add(this.exitButton).width(93.0F).left().padTop(0.0F).padLeft(-5.0F);
      this.levelLabel = new Label("1-1", this.skin.get("rainbowCount", LabelStyle.class));
      // Right alignment, so the level text hugs the counters beside it; the counters are
      // left-aligned.
      this.levelLabel.setAlignment(Align.right);
      this.scoreLabel = new Label("000000", this.skin.get("levelui", LabelStyle.class));
      this.scoreLabel.setAlignment(Align.left);
      this.coinLabel = new Label("000000", this.skin.get("levelui", LabelStyle.class));
      this.coinLabel.setAlignment(Align.left);
      Table counters = new Table();
      counters.add(this.coinLabel).left();
      counters.row().padTop(6.0F);
      counters.add(this.scoreLabel).left();
      Table content = new Table();
      content.add(this.levelLabel).width(100.0F).padTop(24.0F).padLeft(70.0F).right();
      content.add(counters).width(200.0F).left().padLeft(40.0F).padTop(25.0F);
      content.add(buttons).left().padTop(25.0F).padLeft(35.0F);
      // Stacking puts the content table on top of the background image.
      this.window.stack(background, content);
      // Only play shows at first, and the whole bar stays hidden until show() is called.
      this.pauseButton.setVisible(false);
      this.window.setVisible(false);
      this.stage.addActor(this.window);
   }

   /**
    * Unlike enableStore, this does not check storeAllowed, so it always swaps in the inactive
    * store button.
    */
   public final void disableStore() {
      this.storeButton.setTouchable(Touchable.disabled);
      this.storeButton.setVisible(false);
      this.disabledStoreButton.setVisible(true);
   }

   /**
    * Does nothing while storeAllowed is false, leaving whichever store button was last shown.
    */
   public final void enableStore() {
      if (this.storeAllowed) {
         this.storeButton.setTouchable(Touchable.enabled);
         this.storeButton.setVisible(true);
         this.disabledStoreButton.setVisible(false);
      }
   }

   /**
    * Play and pause stay touchable, so the run can still be started or paused while store, retry
    * and exit are locked.
    */
   public final void disableButtons() {
      this.storeButton.setTouchable(Touchable.disabled);
      this.retryButton.setTouchable(Touchable.disabled);
      this.exitButton.setTouchable(Touchable.disabled);
   }

   /**
    * Restores touch on all five buttons, including the store button even when storeAllowed is
    * false; visibility is left as it was.
    */
   public final void enableButtons() {
      this.playButton.setTouchable(Touchable.enabled);
      this.pauseButton.setTouchable(Touchable.enabled);
      this.storeButton.setTouchable(Touchable.enabled);
      this.retryButton.setTouchable(Touchable.enabled);
      this.exitButton.setTouchable(Touchable.enabled);
   }

   /**
    * Returns to the idle layout: play shown and pause hidden, store per storeAllowed, retry and
    * exit touchable, labels refreshed.
    */
   public final void resetButtons() {
      this.playButton.setVisible(true);
      this.pauseButton.setVisible(false);
      this.enableStore();
      this.retryButton.setTouchable(Touchable.enabled);
      this.exitButton.setTouchable(Touchable.enabled);
      this.refreshLabels();
   }

   public final void show() {
      // The window is made visible before the reset, so it shows with fresh buttons and labels.
      this.window.setVisible(true);
      this.resetButtons();
   }

   public final void refreshLabels() {
      com.a.a.UserProfile profile;
      // Falls back to the default profile when no user is current.
      if ((profile = com.a.a.GameContext.users.getCurrent()) == null) {
         profile = com.a.a.ProfileManager.getDefaultProfile();
      }

      // With no profile at all, the labels keep their previous text.
      if (profile == null) {
         return;
      } else {
         // Shows the two profile values joined by a dash, for example 2 and 5 give "2-5".
         this.levelLabel.setText(profile.startValue + "-" + profile.defaultLevel);
         // Zero-padded to at least nine digits, so 1234 shows as "000001234"; larger numbers are
         // not cut short.
         this.scoreLabel.setText(String.format("%09d", profile.elapsed));
         // The coin count is printed without padding.
         this.coinLabel.setText(String.valueOf(profile.limit));
      }
   }
}
