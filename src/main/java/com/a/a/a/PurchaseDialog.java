package com.a.a.a;

import com.a.a.AtlasButton;
import com.a.a.GameContext;
import com.a.a.UserProfile;
import com.a.a.SceneId;
import com.a.a.SceneManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Store popup for one item: its cost against the player's coins, a buy button and a close button.
 * Buying takes the coins through LevelScreen.applyPowerUp; without enough coins buy is disabled
 * and the exit button leads to the target scene instead.
 */
public final class PurchaseDialog {

    /**
     * Buy and close act on this screen; applyPowerUp takes the cost from the profile.
     */
    private final LevelScreen screen;
    final SceneManager game;
    final SceneId targetScene = SceneId.MAP;
    Window window;
    private Label costLabel;
    private AtlasButton buyButton;
    private AtlasButton exitButton;
    /**
     * Defaults to STAR, so performAction has an item even before the first open.
     */
    private StoreItem item = StoreItem.STAR;

    public PurchaseDialog(LevelScreen screen, Stage stage, Skin skin) {
        this.screen = screen;
        this.game = GameContext.game;

        // Text is empty until open fills it as cost / coins, for example "20 / 35".
        costLabel = new Label("", skin.get("storeNumber", Label.LabelStyle.class));
        buyButton = new AtlasButton("Buy", "tiendaBotonBuy", "tiendaBotonBuyActivo");
        buyButton.addListener(new ActionPanelClickListener(this));
        exitButton = new AtlasButton("Exit", "botonExitBotonera", "botonExitBotoneraActivo");
        exitButton.addListener(new OpenClickListener(this));
        AtlasButton closeButton = new AtlasButton("Close", "botonClose", "botonCloseActivo");
        closeButton.addListener(new ActionClickListener(this));

        Table table = new Table();
        table.add(costLabel).colspan(3).padBottom(20);
        table.row();
        table.add(buyButton);
        table.add(exitButton).padLeft(20);
        table.add(closeButton).padLeft(20);

        window = new Window("", skin.get(Window.WindowStyle.class));
        // Kept fixed so it stays at the centred position set below.
        window.setMovable(false);
        window.add(table).pad(30);
        window.pack();
        // Centred on the 1024x768 layout, above the store window.
        window.setX((1024 - window.getWidth()) / 2);
        window.setY((768 - window.getHeight()) / 2);
        // Hidden until open.
        window.setVisible(false);
        stage.addActor(window);
    }

    /**
     * Shows the cost of the item next to the player's coins; buy is offered only if they are
     * enough.
     */
    public final void open(StoreItem item) {
        this.item = item;
        UserProfile profile = GameContext.users.getCurrent();
        if (profile == null) {
            profile = GameContext.users.getDefaultProfile();
        }
        // With no current or default profile the player has 0 coins, so buy stays disabled for
        // every StoreItem, since all of them cost more than 0.
        int coins = profile == null ? 0 : profile.limit;
        costLabel.setText(item.cost + " / " + coins);
        // Equal counts as enough: 20 coins buys STAR at 20.
        boolean affordable = coins >= item.cost;
        buyButton.setTouchable(affordable ? Touchable.enabled : Touchable.disabled);
        // Disabled touch blocks clicks; the half alpha only shows that state.
        buyButton.getColor().a = affordable ? 1f : 0.5f;
        exitButton.setVisible(!affordable);
        // Brought to front so actors added to the stage later do not cover it.
        window.toFront();
        window.setVisible(true);
    }

    /**
     * Buy button: closes the dialog and applies the item, which takes its cost from the profile.
     */
    final void performAction() {
        hide();
        screen.applyPowerUp(item);
    }

    public final boolean isShowing() {
        return window.isVisible();
    }

    public final void hide() {
        window.setVisible(false);
    }
}
