/*
 * Builds a fixed-size store window with six buy buttons, a close button and their cost labels, and
 * controls when it is visible. The constructor lays everything out once and adds the window to the
 * stage hidden. refreshState greys out the rebounder upgrades at or below the screen's current
 * rebounder level and then shows the window. isShowing and hide treat the window and its
 * PurchaseDialog as one unit. Each button's listener receives this object, and the purchase dialog
 * is built with the same screen, stage and skin.
 */
package com.a.a.a;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.a.a.GameContext;
import com.a.a.SkinStyle;

public final class GameOverScreen {

    /**
     * Screen whose rebounder level decides which upgrade buttons refreshState disables.
     */
    final LevelScreen screen;
    private final Stage stage;
    private final Skin skin;
    Window window;
    private com.a.a.AtlasButton starButton;
    private com.a.a.AtlasButton rebounderButton;
    private com.a.a.AtlasButton impulseButton;
    private com.a.a.AtlasButton longButton;
    private com.a.a.AtlasButton closeButton;
    private com.a.a.AtlasButton longerButton;
    private com.a.a.AtlasButton longestButton;
    /**
     * Secondary dialog on the same stage; isShowing counts it as part of the store, and hide
     * closes it first.
     */
    PurchaseDialog purchaseDialog;


    public GameOverScreen(LevelScreen screen, Stage stage) {
        this.screen = screen;
        this.stage = stage;
        this.skin = GameContext.getSkin(SkinStyle.RAINBOW);


        final GameOverScreen gameOverScreen = this;

        // The atlas must already be loaded in the shared asset manager, whose get throws for an
        // asset that is not loaded.
        TextureAtlas atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        purchaseDialog = new PurchaseDialog(gameOverScreen.screen, gameOverScreen.stage, skin);

        // Each button is paired with its own listener class, and every listener receives this
        // screen.
        rebounderButton = new com.a.a.AtlasButton("Rebounder", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        rebounderButton.addListener(new ButtonClickListener(gameOverScreen));
        starButton = new com.a.a.AtlasButton("Star", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        starButton.addListener(new StarButtonListener(gameOverScreen));
        impulseButton = new com.a.a.AtlasButton("ImpulsoInicial", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        impulseButton.addListener(new BuyImpulseListener(gameOverScreen));

        longButton = new com.a.a.AtlasButton("Long", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        longButton.addListener(new BuyLongListener(gameOverScreen));
        longerButton = new com.a.a.AtlasButton("Longer", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        longerButton.addListener(new ResetClickListener(gameOverScreen));
        longestButton = new com.a.a.AtlasButton("Longest", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        longestButton.addListener(new ResetClickListener2(gameOverScreen));
        closeButton = new com.a.a.AtlasButton("Close", "botonClose", "botonCloseActivo");
        closeButton.addListener(new HideClickListener(gameOverScreen));

        // The window takes the skin's default style, but its background is cleared below, so only
        // the stacked image is drawn behind the buttons.
        window = new Window("", skin.get(Window.WindowStyle.class));
        Image background = new Image(atlas.findRegion("tiendaFondoBase"));

        // Buttons sit in a three-column grid: two rows of three buy buttons, then the close button
        // spanning all three columns. The paddings are fixed pixel offsets.
        Table table = new Table();
        table.columnDefaults(0).padLeft(50);
        table.columnDefaults(1).padLeft(130).padRight(140);
        table.row().padTop(250).padBottom(105);
        table.add(rebounderButton);
        table.add(starButton);
        table.add(impulseButton);
        table.row();
        table.add(longButton);
        table.add(longerButton);
        table.add(longestButton);
        table.row().padTop(30);
        table.add(closeButton).colspan(3);

        // Cost labels form a second grid in the same item order as the buttons, and the negative
        // left padding shifts it 90 to the left.
        Table costTable = new Table();
        costTable.columnDefaults(1).padLeft(180).padRight(200);
        costTable.row().padTop(35).padBottom(105);

        costTable.add(new Label(String.valueOf(StoreItem.EXTRA_REBOUNDER.cost), skin.get("storeNumber", Label.LabelStyle.class)));
        costTable.add(new Label(String.valueOf(StoreItem.STAR.cost), skin.get("storeNumber", Label.LabelStyle.class)));
        costTable.add(new Label(String.valueOf(StoreItem.IMPULSE.cost), skin.get("storeNumber", Label.LabelStyle.class)));
        costTable.row();
        costTable.add(new Label(String.valueOf(StoreItem.LONG_REBOUNDER.cost), skin.get("storeNumber", Label.LabelStyle.class)));
        costTable.add(new Label(String.valueOf(StoreItem.LONGER_REBOUNDER.cost), skin.get("storeNumber", Label.LabelStyle.class)));
        costTable.add(new Label(String.valueOf(StoreItem.LONGEST_REBOUNDER.cost), skin.get("storeNumber", Label.LabelStyle.class)));
        costTable.padLeft(-90);

        window.setWidth(733);
        window.setHeight(559);
        window.setBackground((com.badlogic.gdx.scenes.scene2d.utils.Drawable) null);
        window.setMovable(false);
        // The stack draws the background first, then the buttons, then the costs on top.
        window.stack(background, table, costTable);
        // Centres the window within a 1024-unit-wide layout; for example, a preferred width of 724
        // gives x = 150.
        window.setX((1024 - window.getPrefWidth()) / 2);
        window.setY(140);
        // The window starts hidden, and refreshState is what makes it visible.
        window.setVisible(false);

        stage.addActor(window);
    }


    public final void refreshState() {
        final int level = screen.getRebounderLevel();
        // All three upgrade buttons are reset to enabled and opaque first, so a lower level shown
        // later does not keep buttons that were disabled before.
        longButton.setTouchable(Touchable.enabled);
        longButton.getColor().a = 1f;
        longerButton.setTouchable(Touchable.enabled);
        longerButton.getColor().a = 1f;
        longestButton.setTouchable(Touchable.enabled);
        longestButton.getColor().a = 1f;
        // The cases fall through from the current level downward, disabling and half-fading each
        // upgrade at or below it. Level 1 disables Long, level 2 disables Longer and Long, and
        // level 3 disables all three. Any other value leaves all three enabled.
        switch (level) {
            case 3:
                longestButton.setTouchable(Touchable.disabled);
                longestButton.getColor().a = 0.5f;
            case 2:
                longerButton.setTouchable(Touchable.disabled);
                longerButton.getColor().a = 0.5f;
            case 1:
                longButton.setTouchable(Touchable.disabled);
                longButton.getColor().a = 0.5f;
            default:
                break;
        }
        window.setVisible(true);
    }

    public final boolean isShowing() {
        // True while either the store window or its purchase dialog is visible.
        return window.isVisible() || this.purchaseDialog.isShowing();
    }

    public final void hide() {
        // The purchase dialog is closed first, so no part of the store stays up after hide.
        if (this.purchaseDialog.isShowing()) {
            this.purchaseDialog.hide();
        }
        window.setVisible(false);
    }
}
