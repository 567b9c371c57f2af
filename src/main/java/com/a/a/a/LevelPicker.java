/*
 * Builds and shows level-selection windows, one per level pack, on the given stage. The
 * constructor creates all six windows up front and leaves them hidden; each has a header, a
 * five-column grid of level slots and a back button. showPage refreshes every window's count label
 * and slot looks from the current player profile, falling back to the default profile, and then
 * makes the requested window visible. hide hides that window and hands input back to the map
 * screen's stage. openLevel passes a level name to the map screen's enterLevel.
 */
package com.a.a.a;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.a.a.UserProfile;
import com.a.a.GameContext;
import com.a.a.StyledTextButton;
import com.a.a.SkinStyle;

public class LevelPicker {
    /**
     * Slots per pack: the first pack has 15 levels and the other five have 25 each. buildPages
     * indexes this by page, so it needs an entry for each of the six pages.
     */
    public static final int[] pageSizes = {15, 25, 25, 25, 25, 25};
    final MapScreen screen;
    private final Stage stage;
    private final Skin skin;
    private LevelPanel[] pages = new LevelPanel[6];
    /**
     * The page last opened by showPage. It stays set after hide, which is why isShowing also
     * checks the window's visibility.
     */
    public LevelPanel selectedPage = null;
    private int[] starCounts = new int[0];
    private int[] unlockCounts = new int[0];
    private int[] levelCounts = new int[0];
    private int[] hintCounts = new int[0];
    private int[] rewardCounts = new int[0];
    private int[] bestCounts = new int[0];
    private TextureAtlas atlas;

    /**
     * Maps a page index to the atlas region for the icon of that page's last slot; buildPages
     * appends "Activo" to it for the button's second region. Indices outside 0 to 5 fall back to
     * page 0's region.
     */
    public static String bossIconRegion(int n) {
        String panelName = null;
        switch (n) {
            case 0:
                panelName = "RataMapaB";
                break;
            case 1:
                panelName = "RataMapaC";
                break;
            case 2:
                panelName = "RataMapaD";
                break;
            case 3:
                panelName = "RataMapaE";
                break;
            case 4:
                panelName = "RataMapaA";
                break;
            case 5:
                panelName = "RataMapaF";
                break;
            default:
                panelName = "RataMapaB";
                break;
        }
        return panelName;
    }

    public LevelPicker(MapScreen screen, Stage stage, Skin skin) {
        this.screen = screen;
        this.stage = stage;
        this.skin = skin;
        this.atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
        buildPages();
    }

    private void buildPages() {
        for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
            pages[pageIndex] = new LevelPanel(this, pageIndex);

            final LevelPanel panel = pages[pageIndex];
            Skin rainbowSkin = GameContext.getSkin(SkinStyle.RAINBOW);
            Table headerTable = new Table();
            panel.titleLabel = new Label(panel.title, rainbowSkin.get("windowTitle", Label.LabelStyle.class));
            panel.titleLabel.setAlignment(Align.center);
            // The title comes from the panel, and the count text is only a placeholder until
            // showPage fills it in.
            panel.countLabel = new Label("0/25", rainbowSkin.get("maplevelcompletion", Label.LabelStyle.class));
            panel.countLabel.setAlignment(Align.center);
            headerTable.add(panel.titleLabel).fill();
            headerTable.row();
            headerTable.add(panel.countLabel).width(550).height(30).fill();
            headerTable.pack();

            StyledTextButton backButton = new StyledTextButton(Messages.getMessage("WinSublevelPicker.22"), rainbowSkin.get("hover", TextButton.TextButtonStyle.class));
            backButton.addListener(new LevelPickerCloseListener(this));
            backButton.pack();

            Image background;
            // The first page holds 15 slots in three rows, so it uses the shorter background image
            // and a window 100 units less tall (627 instead of 727).
            if (pageIndex > 0) {
                background = new Image(atlas.findRegion("ventanaNiveles"));
            } else {
                background = new Image(atlas.findRegion("ventanaNivelesPeque"));
            }
            background.pack();

            pages[pageIndex].window = new Window("", rainbowSkin.get(Window.WindowStyle.class));
            pages[pageIndex].window.setBackground((Drawable) null);
            pages[pageIndex].window.setMovable(false);

            pages[pageIndex].window.setWidth(589);
            pages[pageIndex].window.setHeight(pageIndex > 0 ? 727 : 627);


            Table table = new Table();

            //header
            table.add(headerTable).colspan(5).padTop(0).padBottom(20);

            // A new row starts at slots 0, 5, 10 and so on, so 15 slots give three rows and 25
            // slots give five.
            for (int i = 0; i < pageSizes[pageIndex]; i++) {
                if (i % 5 == 0) {
                    table.row();
                }
                final LevelSlot levelButton = new LevelSlot();
                levelButton.level = i;
                levelButton.numberLabel = new Label(String.valueOf(i + 1), skin.get("maplevelnumber", Label.LabelStyle.class));
                levelButton.numberLabel.setAlignment(Align.center, Align.center);
                // The number label sits on top of the slot's stack, so it must not take touches,
                // or clicks would never reach the panels below it.
                levelButton.numberLabel.setTouchable(Touchable.disabled);
                // The file name is built from the pack and level numbers, both 1-based; for
                // example, page 0, slot 4 gives "1-5.xml".
                String levelName = (panel.index + 1) + "-" + (i + 1) + ".xml";
                // Every slot except the last uses the circle regions, and its locked panel takes
                // no touches. The last slot of a page uses the pack's boss icon for both its
                // locked and normal looks and is flagged lastOfPage.
                if (i < pageSizes[panel.index] - 1) {
                    levelButton.lockedPanel = new com.a.a.AtlasButton(levelName, "circuloBloqueadol", "circuloBloqueadol");
                    levelButton.lockedPanel.setTouchable(Touchable.disabled);

                    levelButton.normalPanel = new com.a.a.AtlasButton(levelName, "circuloNormal", "circuloActivo");
                    levelButton.specialPanel = new com.a.a.AtlasButton(levelName, "circuloEspecial", "circuloEspecialActivo");

                } else {

                    levelButton.lockedPanel = new com.a.a.AtlasButton(levelName, bossIconRegion(panel.index), bossIconRegion(panel.index) + "Activo");
                    levelButton.normalPanel = new com.a.a.AtlasButton(levelName, bossIconRegion(panel.index), bossIconRegion(panel.index) + "Activo");
                    levelButton.specialPanel = new com.a.a.AtlasButton(levelName, "circuloEspecial", "circuloEspecialActivo");

                    levelButton.lastOfPage = true;
                }
                levelButton.normalPanel.addListener(new LevelPanelClickListener(panel));
                levelButton.specialPanel.addListener(new LevelPanelClickListener(panel));
                if (levelButton.specialPanel != null) {
                    // Gives the special panel the normal panel's first listener as well, so a
                    // click on either one reaches the same level handler.
                    levelButton.specialPanel.addListener(levelButton.normalPanel.getListeners().get(0));
                }

                panel.levelButtons.add(levelButton);
                Table levelButtonTable = new Table();
                Table labelTable = new Table();
                labelTable.add(levelButton.numberLabel).padTop(-8).padLeft(-3);
                // Stack order is the locked, normal and special panels, then the number on top;
                // showPage picks the slot's look through its show methods.
                levelButtonTable.stack(levelButton.lockedPanel, levelButton.normalPanel, levelButton.specialPanel,
                        labelTable);
                table.add(levelButtonTable);
            }
            table.row();

            //footer
            Table footerTable = new Table();
            footerTable.add(backButton);
            table.add(footerTable).colspan(5).padTop(15);
            table.pack();

            pages[pageIndex].window.stack(background, table);
            pages[pageIndex].window.setVisible(false);

            // Places the window's centre 170 units left of x = 512 and centres it vertically on y
            // = 384.
            pages[pageIndex].window.setX(512 - pages[pageIndex].window.getPrefWidth() / 2 - 170);
            pages[pageIndex].window.setY(384 - pages[pageIndex].window.getPrefHeight() / 2);
            stage.addActor(pages[pageIndex].window);
        }
    }

    public final void showPage(int page) {
        // Page numbers past the last are ignored, while a negative number fails when pages[page]
        // is read.
        if (page >= pages.length) {
            return;
        }

        // Every page is refreshed on each call, not only the one being opened, so the counts and
        // slot looks on all pages match the profile.
        for (int packIndex = 0; packIndex < 6; packIndex++) {
            UserProfile player = GameContext.users.getCurrent();
            // With no current profile, the default profile is used. If that is also null, the
            // labels and slots keep their old state, but the page still opens.
            if (player == null) {
                player = GameContext.users.getDefaultProfile();
            }
            if (player != null) {
                LevelPanel panel = pages[packIndex];
                // done[pack] counts the next playable level, so one less is the number completed,
                // clamped to 0 for a fresh profile. Example: done 6 shows "5/25".
                int completedCount = Math.max(player.done[packIndex] - 1, 0);


                int levelCount = panel.levelButtons.size;
                panel.titleLabel.setText(panel.title);
                // While fewer levels are completed than there are slots, the label shows a prefix
                // and "completed/total". At or above the slot count, it shows a single completion
                // message instead.
                if (completedCount < levelCount) {
                    panel.countLabel.setText(Messages.getMessage("WinSublevelPicker.27") + completedCount + "/" + levelCount);
                } else {
                    panel.countLabel.setText(Messages.getMessage("WinSublevelPicker.29"));
                }

                // getHint takes 1-based pack and level numbers, hence the + 1 on both arguments.
                for (int i = 0; i < panel.levelButtons.size; i++) {
                    LevelSlot button = panel.levelButtons.get(i);
                    // A hint value of 5 selects the special look for a beaten level.
                    boolean gold = player.getHint(packIndex + 1, i + 1) == 5;
                    // Level i is playable once done exceeds i and counts as beaten once done
                    // exceeds i + 1.
                    boolean playable = player.done[packIndex] > i;
                    boolean beaten = player.done[packIndex] > i + 1;
                    // Example with done 3: slots 0 and 1 are beaten, slot 2 is playable and shown
                    // numbered, and slots 3 onward are locked. A beaten last slot hides all of its
                    // panels.
                    if (beaten) {
                        if (i >= panel.levelButtons.size - 1) {
                            button.hideAll();
                        } else if (gold) {
                            button.showSpecial();
                        } else {
                            button.showNumbered();
                        }
                    } else if (!playable) {
                        button.showLocked();
                    } else {
                        button.showNumbered();
                    }
                }
            }
        }
        selectedPage = pages[page];
        // The window is made visible at zero alpha, so it stays see-through until its colour alpha
        // is raised.
        selectedPage.window.getColor().a = 0;
        selectedPage.window.setVisible(true);
    }

    public final boolean isShowing() {
        return selectedPage != null && selectedPage.window.isVisible();
    }

    public final void hide() {
        // Before any page has been shown there is nothing to hide, and input is left as it is.
        if (selectedPage == null) {
            return;
        }
        selectedPage.window.setVisible(false);
        screen.setStageInput();
    }

    /**
     * Static helper that passes the given level name straight to the map screen's enterLevel.
     */
    static void openLevel(LevelPicker picker, String levelName) {
        picker.screen.enterLevel(levelName);
    }
}
