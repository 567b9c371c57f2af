/*
 * Builds and runs a libGDX screen where the user picks, creates, renames or deletes a player
 * profile before play starts. The constructor puts five windows on one Stage: a list window, plus
 * create, rename, delete and found dialogs that start hidden. Each button gets a listener built
 * with this screen, and the package-visible fields and methods are what such a listener can reach.
 * The screen's shared state is the list selection, selectedName and state. show picks the first
 * window to display, and render draws the background, advances the slide-in tween and then draws
 * the stage.
 */
package com.a.a.a;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.a.a.WorldUnits;
import com.a.a.GameContext;
import com.a.a.AtlasButton;
import com.a.a.SceneId;
import com.a.a.SkinStyle;
import com.a.a.StyledTextButton;
import com.a.a.Position;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

public class PlayersScreen implements Screen {

  /**
   * Used only for the background pass in render; resize refits it. The background is centred on
   * the origin, which is where a new OrthographicCamera is positioned.
   */
  private OrthographicCamera camera;
  private final SpriteBatch batch;
  private final TextureAtlas atlas;
  private final Skin skin;
  /**
   * Holds all five windows and becomes the input processor when show runs.
   */
  final Stage stage;

  /**
   * Background size and position are kept in world units so the batch can draw the region with the
   * camera's projection.
   */
  private TextureRegion backgroundRegion = null;
  private float backgroundX;
  private float backgroundY;
  private float backgroundWidth;
  private float backgroundHeight;

  /**
   * One atlas region shared by the title images of all five windows.
   */
  private TextureRegion titleRegion = null;

  /**
   * These two button tables share one stacked cell in the list window; updateVisibility keeps
   * exactly one of them visible.
   */
  private Table listTable = null;
  private Table placeholderTable = null;

  TextField nameField;
  TextField renameField;

  /**
   * Records which dialog was opened last: showNameEntry sets NEW, showRenameWindow sets RENAME and
   * showDeleteWindow sets DELETE.
   */
  EditAction state = EditAction.NEW;

  /**
   * The tween manager animates position, and render copies position's Y onto mainWindow each
   * frame.
   */
  private TweenManager tweenManager = new TweenManager();
  private Position position = new Position();

  public PlayersScreen () {
    camera = new OrthographicCamera();
    batch = GameContext.batch;
    // The stage is sized to the current backbuffer in pixels and draws with
    // GameContext.overlayBatch, so UI drawing stays apart from the background batch.
    stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameContext.overlayBatch);
    // AssetManager.get does not load anything, so the atlas must already be loaded before this
    // screen is built.
    atlas = GameContext.assets.manager.get("textures-main/pack.atlas", TextureAtlas.class);
    skin = GameContext.getSkin(SkinStyle.RAINBOW);

    backgroundRegion = atlas.findRegion("fondoBase");
    // The region size is converted from pixels to world units via WorldUnits.unitScale.
    backgroundWidth = backgroundRegion.getRegionWidth() * WorldUnits.unitScale;
    backgroundHeight = backgroundRegion.getRegionHeight() * WorldUnits.unitScale;
    // Centring on the origin: with a background 10 world units wide and 8 high, the corner lands
    // at (-5, -4).
    backgroundX = 0 - backgroundWidth / 2.0f;
    backgroundY = 0 - backgroundHeight / 2.0f;

    titleRegion = atlas.findRegion("nubeTitulos");

    // The list starts with no items; populateList fills it at the end of the constructor.
    playerList = new List(emptyItems, skin);
    playerList.addListener(new SelectProfileListener(this));
    if (playerList.getSelection() != null) {
      selectedName = playerList.getSelection();
    }
    // Fading is turned off so the scroll bars stay on screen, not only while scrolling.
    ScrollPane scrollPane = new ScrollPane(playerList, skin.get("users", ScrollPane.ScrollPaneStyle.class));
    scrollPane.setFadeScrollBars(false);

    StyledTextButton playButton = new StyledTextButton(Messages.getMessage("ScenePlayers.6"), skin.get("hoverplay", TextButton.TextButtonStyle.class));
    playButton.addListener(new NextButtonListener(this));
    playButton.pack();


    // Both add-user buttons use the same listener; this one sits in the full button row and the
    // next one sits alone in the placeholder row.
    StyledTextButton addUserButton = new StyledTextButton(Messages.getMessage("ScenePlayers.8"), skin.get("hover", TextButton.TextButtonStyle.class));
    addUserButton.addListener(new PopupButtonListener(this));
    addUserButton.pack();

    StyledTextButton addFirstUserButton = new StyledTextButton(Messages.getMessage("ScenePlayers.10"), skin.get("hover", TextButton.TextButtonStyle.class));
    addFirstUserButton.addListener(new PopupButtonListener(this));
    addFirstUserButton.pack();



    StyledTextButton renameButton = new StyledTextButton(Messages.getMessage("ScenePlayers.12"), skin.get("hover", TextButton.TextButtonStyle.class));
    renameButton.addListener(new RenameListener(this));
    renameButton.pack();

    StyledTextButton deleteButton = new StyledTextButton(Messages.getMessage("ScenePlayers.14"), skin.get("hover", TextButton.TextButtonStyle.class));
    deleteButton.addListener(new DeleteListener(this));
    deleteButton.pack();



    // Close button drawn from two atlas regions, one for its normal look and one for its active
    // look.
    AtlasButton closeButton = new AtlasButton("", "botoncerrargrande", "botoncerrargrandeactivo");
    closeButton.addListener(new CloseMainWindowListener(this));


    Label windowTitle = new Label(Messages.getMessage("ScenePlayers.19"), skin.get("menuHeading", Label.LabelStyle.class));
    windowTitle.setAlignment(Align.left);
    closeButton.align(Align.right);

    // The window's own background is cleared, so the content table's "window" drawable forms the
    // visible frame; pack later replaces the 674 by 700 size with the preferred size.
    mainWindow = new Window("", skin.get(Window.WindowStyle.class));
    mainWindow.setMovable(false);
    mainWindow.setWidth(674.0f);
    mainWindow.setHeight(700.0f);
    mainWindow.setBackground((Drawable) null);

    Table mainContentTable;
    mainContentTable = new Table();
    mainContentTable.setX(0.0f);
    mainContentTable.setY(0.0f);
    mainContentTable.setWidth(674.0f);
    mainContentTable.setHeight(540.0f);
    mainContentTable.setBackground(skin.getDrawable("window"));
    // A 40-unit gap above the heading row.
    mainContentTable.row().fill().expand(true, false)
        .padTop(40.0f);
    mainContentTable.add(windowTitle).left();
    mainContentTable.row();
    // The list scroll pane has a fixed size of 600 by 300 and spans five columns.
    mainContentTable.add(scrollPane).fill().expand()
        .colspan(5)
        .height(300.0f)
        .width(600.0f);
    mainContentTable.row()
        .padTop(20.0f);

    //
    // playerButtonTable: add user and play buttons - Should be displayed when we have at least one game
    //
    Table playerButtonTable;
    playerButtonTable = new Table();
    // Every button gets 142 by 49. The empty 40-wide cells act as spacers, which gives play and
    // add-user on the first row and rename and delete on the second.
    playerButtonTable.defaults()
        .width(142.0f)
        .height(49.0f);
    playerButtonTable.add(playButton);
    playerButtonTable.add().width(40.0f);
    playerButtonTable.add(addUserButton);
    playerButtonTable.row().padTop(20.0f);
    playerButtonTable.add(renameButton);
    playerButtonTable.add().width(40.0f);
    playerButtonTable.add(deleteButton);

    //
    // firstPlayerButtonTable: Add 'Add user' button - shows this temporarily, until user succesfully creates a new game
    //
    Table firstPlayerButtonTable;
    firstPlayerButtonTable = new Table();
    firstPlayerButtonTable.defaults()
        .width(142.0f)
        .height(49.0f);
    firstPlayerButtonTable.add(addFirstUserButton);

    // The stack overlaps both button tables in one cell, so switching visibility swaps them
    // without changing the layout.
    mainContentTable.stack(playerButtonTable, firstPlayerButtonTable);
    listTable = playerButtonTable;
    placeholderTable = firstPlayerButtonTable;


    // Hidden for now; updateVisibility at the end of the constructor makes the final choice.
    firstPlayerButtonTable.setVisible(false);

    Image titleImage = new Image(titleRegion);
    titleImage.setScaling(Scaling.none);
    // mainWindow is still at its default X of 0 here. For a title image 300 wide the result is 0 +
    // 674 / 2 - 150 = 187.
    titleImage.setX((mainWindow.getX() + mainWindow.getWidth() / 2.0f) - titleImage.getPrefWidth() / 2.0f);

    Table mainWindowTable = new Table();
    // The 100-unit top pad leaves room above the content for the title cloud and the close button.
    mainWindowTable.add(mainContentTable)
        .padTop(100.0f);

    Label titleTextLabel = new Label(Messages.getMessage("ScenePlayers.23"), skin.get("windowTitle", Label.LabelStyle.class));
    titleTextLabel.setAlignment(Align.center);

    Table titleTable = new Table();
    titleTable.stack(titleImage, titleTextLabel)
        .padBottom((int) (mainWindowTable.getPrefHeight() - titleImage.getPrefHeight() - 8.0f));

    Table buttonTable = new Table();
    buttonTable.add(closeButton);
    // The close button goes to the upper right. padLeft is the table width minus the button width,
    // for example 674 - 60 = 614, and padBottom leaves 2.5 button heights at the top.
    buttonTable
        .padBottom((int) (mainWindowTable.getPrefHeight() - 2.5f * closeButton.getPrefHeight()))
        .padLeft((int) (mainWindowTable.getPrefWidth() - closeButton.getPrefWidth()));

    // The stack draws its children in this order, so the title and the close button are drawn over
    // the content table.
    mainWindow.stack(mainWindowTable, titleTable, buttonTable);

    mainWindow.pack();
    // The window starts below the bottom of the screen at a fixed X of 200; showPlayerList only
    // animates Y.
    position.setX(200.0f);
    position.setY(-700.0f);
    mainWindow.setX(position.getX());
    mainWindow.setY(position.getY());

    stage.addActor(mainWindow);



    //
    // Create window
    //
    Label nameText = new Label(Messages.getMessage("ScenePlayers.25"), skin.get("menuHeading", Label.LabelStyle.class));
    nameText.setAlignment(Align.center);

    // The starting text comes from the message bundle; showNameEntry clears or replaces it each
    // time the dialog opens.
    nameField = new TextField(Messages.getMessage("ScenePlayers.27"), skin);
    nameField.setTextFieldFilter(new PlayerNameFilter());

    StyledTextButton successButton = new StyledTextButton(Messages.getMessage("ScenePlayers.29"), skin.get("hover", TextButton.TextButtonStyle.class));
    successButton.addListener(new NameSubmitListener(this));
    successButton.setX(297.0f);
    successButton.setY(100);
    successButton.pack();

    StyledTextButton cancelButton = new StyledTextButton(Messages.getMessage("ScenePlayers.32"), skin.get("hover", TextButton.TextButtonStyle.class));
    cancelButton.addListener(new CancelCreateListener(this));
    cancelButton.setX(597.0f);
    cancelButton.setY(100);
    cancelButton.pack();

    AtlasButton xCloseButton = new AtlasButton("", "botoncerrargrande", "botoncerrargrandeactivo");
    xCloseButton.addListener(new CloseCreateWindowListener(this));


    // The create dialog uses the same layering as the list window: a cleared window background, a
    // framed content table, a title stack and a close-button table.
    createWindow = new Window("", skin.get(Window.WindowStyle.class));
    createWindow.setMovable(false);
    createWindow.setWidth(280.0f);
    createWindow.setHeight(240.0f);
    createWindow.setBackground((Drawable) null);

    Table createContentTable;
    createContentTable = new Table();
    createContentTable.setX(0.0f);
    createContentTable.setY(0.0f);
    createContentTable.setWidth(674.0f);
    createContentTable.setHeight(540.0f);
    createContentTable.setBackground(skin.getDrawable("window"));
    createContentTable.row().fill().expand(true, false)
        .padTop(40.0f);
    createContentTable.add(nameText).center();
    createContentTable.row()
        .padTop(0.0f);

    // The name field is drawn 500 wide and 50 high.
    createContentTable.add(nameField).height(50.0f).width(500.0f);
    createContentTable.row()
        .padTop(20.0f);
    Table createButtonTable;
    createButtonTable = new Table();
    createButtonTable.defaults()
        .width(142.0f)
        .height(49.0f);
    createButtonTable.add(successButton);
    createButtonTable.add().width(40.0f);
    createButtonTable.add(cancelButton);
    createContentTable.add(createButtonTable)
        .colspan(2)
        .padTop(20.0f);

    Table mainCreateWindowTable = new Table();
    mainCreateWindowTable.add(createContentTable)
        .padTop(100.0f);

    Label mainCreateWindowTitleText = new Label(Messages.getMessage("ScenePlayers.39"), skin.get("windowTitle", Label.LabelStyle.class));
    mainCreateWindowTitleText.setAlignment(Align.center);

    Image mainCreateWindowTitleImage = new Image(titleRegion);
    mainCreateWindowTitleImage.setScaling(Scaling.none);
    // The X is computed from mainWindow, the same way as for the list window's title image.
    mainCreateWindowTitleImage.setX((mainWindow.getX() + mainWindow.getWidth() / 2.0f) - mainCreateWindowTitleImage.getPrefWidth() / 2.0f);

    Table mainCreateWindowTitleTable = new Table();
    mainCreateWindowTitleTable.stack(mainCreateWindowTitleImage, mainCreateWindowTitleText)
        .padBottom((int) (mainCreateWindowTable.getPrefHeight() - mainCreateWindowTitleImage.getPrefHeight() - 8.0f));

    Table mainCreateWindowCloseButtonTable = new Table();
    mainCreateWindowCloseButtonTable.add(xCloseButton);
    mainCreateWindowCloseButtonTable
        .padBottom((int) (mainCreateWindowTable.getPrefHeight() - 2.5f * xCloseButton.getPrefHeight()))
        .padLeft((int) (mainCreateWindowTable.getPrefWidth() - xCloseButton.getPrefWidth()));

    createWindow.stack(mainCreateWindowTable, mainCreateWindowTitleTable, mainCreateWindowCloseButtonTable);

    // pack sizes the dialog from its stacked content before it is centred.
    createWindow.pack();

    stage.addActor(createWindow);
    createWindow.setVisible(false);
    // Centred in a 1024 by 768 area: a preferred width of 700 gives X = (1024 - 700) / 2 = 162,
    // truncated to an int.
    createWindow.setX((int)((1024.0f - createWindow.getPrefWidth()) / 2.0f));
    createWindow.setY((int)((768.0f - createWindow.getPrefHeight()) / 2.0f));


    //
    // Rename window
    //
    selectedNameLabel = new Label("", skin);
    selectedNameLabel.setAlignment(Align.left);
    selectedNameLabel.setWrap(true);
    selectedNameLabel.setWidth(100.0f);

    Label changeNameText = new Label(Messages.getMessage("ScenePlayers.42"), skin);
    changeNameText.setAlignment(Align.left);
    changeNameText.setWrap(true);
    changeNameText.setWidth(100.0f);

    Label changeNameText2 = new Label(Messages.getMessage("ScenePlayers.43"), skin);
    changeNameText2.setAlignment(Align.left);
    changeNameText2.setWrap(true);
    changeNameText2.setWidth(100.0f);

    // Uses the same name filter as nameField, so both dialogs accept the same characters.
    renameField = new TextField(Messages.getMessage("ScenePlayers.44"), skin);
    renameField.setTextFieldFilter(new PlayerNameFilter());

    StyledTextButton successRenameButton = new StyledTextButton(Messages.getMessage("ScenePlayers.46"), skin.get("hover", TextButton.TextButtonStyle.class));
    successRenameButton.addListener(new RenameSubmitListener(this));
    successRenameButton.setX(297.0f);
    successRenameButton.setY(100);
    successRenameButton.pack();

    StyledTextButton cancelRenameButton = new StyledTextButton(Messages.getMessage("ScenePlayers.49"), skin.get("hover", TextButton.TextButtonStyle.class));
    cancelRenameButton.addListener(new CloseRenameListener(this));
    cancelRenameButton.setX(597.0f);
    cancelRenameButton.setY(100);
    cancelRenameButton.pack();

    AtlasButton xCloseRenameButton = new AtlasButton("", "botoncerrargrande", "botoncerrargrandeactivo");
    // Both the cancel button and the X button close the rename dialog through CloseRenameListener.
    xCloseRenameButton.addListener(new CloseRenameListener(this));




    // new Window(title, skin) looks up the skin's "default" WindowStyle, the same style that
    // skin.get(Window.WindowStyle.class) returns for the first two windows.
    renameWindow = new Window("", skin);
    renameWindow.setMovable(false);
    renameWindow.setWidth(280.0f);
    renameWindow.setHeight(240.0f);
    renameWindow.setBackground((Drawable) null);

    Table renameContentTable;
    renameContentTable = new Table();
    renameContentTable.setX(0.0f);
    renameContentTable.setY(0.0f);
    renameContentTable.setWidth(674.0f);
    renameContentTable.setHeight(540.0f);
    renameContentTable.setBackground(skin.getDrawable("window"));
    renameContentTable.row().fill().expand(true, false)
        .padTop(40.0f);
    // Two fixed columns: prompts on the left at 200 wide, and the current name and the new-name
    // field on the right at 400 wide.
    renameContentTable.columnDefaults(0).width(200.0f);
    renameContentTable.columnDefaults(1).width(400.0f);
    renameContentTable.add(changeNameText).left();
    renameContentTable.add(selectedNameLabel);
    renameContentTable.row()
        .padTop(20.0f);
    renameContentTable.add(changeNameText2).left();
    renameContentTable.add(renameField).height(50.0f);
    renameContentTable.row()
        .padTop(20.0f);
    Table renameButtonTable;
    renameButtonTable = new Table();
    renameButtonTable.defaults()
        .width(142.0f)
        .height(49.0f);
    renameButtonTable.add(successRenameButton);
    renameButtonTable.add().width(40.0f);
    renameButtonTable.add(cancelRenameButton);
    renameContentTable.add(renameButtonTable)
        .colspan(2)
        .padTop(20.0f);

    Table mainRenameWindowTable = new Table();
    mainRenameWindowTable.add(renameContentTable)
        .padTop(100.0f);

    Label mainRenameWindowTitleText = new Label(Messages.getMessage("ScenePlayers.57"), skin.get("windowTitle", Label.LabelStyle.class));
    mainRenameWindowTitleText.setAlignment(Align.center);

    Image mainRenameWindowTitleImage = new Image(titleRegion);
    mainRenameWindowTitleImage.setScaling(Scaling.none);
    mainRenameWindowTitleImage.setX((mainWindow.getX() + mainWindow.getWidth() / 2.0f) - mainRenameWindowTitleImage.getPrefWidth() / 2.0f);

    Table mainRenameWindowTitleTable = new Table();
    mainRenameWindowTitleTable.stack(mainRenameWindowTitleImage, mainRenameWindowTitleText)
        .padBottom((int) (mainRenameWindowTable.getPrefHeight() - mainRenameWindowTitleImage.getPrefHeight() - 8.0f));

    Table mainRenameWindowCloseButtonTable = new Table();
    mainRenameWindowCloseButtonTable.add(xCloseRenameButton);
    mainRenameWindowCloseButtonTable
        .padBottom((int) (mainRenameWindowTable.getPrefHeight() - 2.5f * xCloseRenameButton.getPrefHeight()))
        .padLeft((int) (mainRenameWindowTable.getPrefWidth() - xCloseRenameButton.getPrefWidth()));

    renameWindow.stack(mainRenameWindowTable, mainRenameWindowTitleTable, mainRenameWindowCloseButtonTable);

    renameWindow.pack();

    stage.addActor(renameWindow);
    renameWindow.setVisible(false);
    renameWindow.setX((int)((1024.0f - renameWindow.getPrefWidth()) / 2.0f));
    renameWindow.setY((int)((768.0f - renameWindow.getPrefHeight()) / 2.0f));

    //
    // Delete window
    //
    deleteNameLabel = new Label(Messages.getMessage("ScenePlayers.59"), skin.get("menuHeading", Label.LabelStyle.class));
    deleteNameLabel.setAlignment(Align.center);

    Label deleteConfirmation = new Label(Messages.getMessage("ScenePlayers.61"), skin.get("menuHeading", Label.LabelStyle.class));
    deleteConfirmation.setAlignment(Align.center);

    Label deleteConfirmation2 = new Label(Messages.getMessage("ScenePlayers.63"), skin.get("menuHeading", Label.LabelStyle.class));
    deleteConfirmation2.setAlignment(Align.center);

    StyledTextButton successDeleteButton = new StyledTextButton(Messages.getMessage("ScenePlayers.65"), skin.get("hover", TextButton.TextButtonStyle.class));
    successDeleteButton.addListener(new ProfileDeleteListener(this));
    successDeleteButton.setX(297.0f);
    successDeleteButton.setY(100);
    successDeleteButton.pack();

    StyledTextButton cancelDeleteButton = new StyledTextButton(Messages.getMessage("ScenePlayers.67"), skin.get("hover", TextButton.TextButtonStyle.class));
    // Cancel and X both use CloseConfirmListener, while confirming goes through
    // ProfileDeleteListener.
    cancelDeleteButton.addListener(new CloseConfirmListener(this));
    cancelDeleteButton.setX(597.0f);
    cancelDeleteButton.setY(100);
    cancelDeleteButton.pack();

    AtlasButton xDeleteCloseButton = new AtlasButton("", "botoncerrargrande", "botoncerrargrandeactivo");
    xDeleteCloseButton.addListener(new CloseConfirmListener(this));



    deleteWindow = new Window("", skin);
    deleteWindow.setMovable(false);
    deleteWindow.setWidth(280.0f);
    deleteWindow.setHeight(240.0f);
    deleteWindow.setBackground((Drawable) null);

    Table deleteContentTable;
    deleteContentTable = new Table();
    deleteContentTable.setX(0.0f);
    deleteContentTable.setY(0.0f);
    deleteContentTable.setWidth(674.0f);
    deleteContentTable.setHeight(540.0f);
    deleteContentTable.setBackground(skin.getDrawable("window"));
    deleteContentTable.row().fill().expand(true, false)
        .padTop(40.0f);
    // A single 500-wide column holds the three confirmation lines one above the other, so the
    // button row below needs no colspan.
    deleteContentTable.columnDefaults(0).width(500.0f);
    deleteContentTable.add(deleteConfirmation).left();
    deleteContentTable.row();
    deleteContentTable.add(deleteNameLabel).left();
    deleteContentTable.row();
    deleteContentTable.add(deleteConfirmation2).left();
    deleteContentTable.row()
        .padTop(20.0f);

    Table deleteButtonTable;
    deleteButtonTable = new Table();
    deleteButtonTable.defaults()
        .width(142.0f)
        .height(49.0f);
    deleteButtonTable.add(successDeleteButton);
    deleteButtonTable.add().width(40.0f);
    deleteButtonTable.add(cancelDeleteButton);
    deleteContentTable.add(deleteButtonTable)
        .padTop(20.0f);

    Table mainDeleteWindowTable = new Table();
    mainDeleteWindowTable.add(deleteContentTable)
        .padTop(100.0f);

    Label mainDeleteWindowTitleText = new Label(Messages.getMessage("ScenePlayers.75"), skin.get("windowTitle", Label.LabelStyle.class));
    mainDeleteWindowTitleText.setAlignment(Align.center);

    Image mainDeleteWindowTitleImage = new Image(titleRegion);
    mainDeleteWindowTitleImage.setScaling(Scaling.none);
    mainDeleteWindowTitleImage.setX((mainWindow.getX() + mainWindow.getWidth() / 2.0f) - mainDeleteWindowTitleImage.getPrefWidth() / 2.0f);

    Table mainDeleteWindowTitleTable = new Table();
    mainDeleteWindowTitleTable.stack(mainDeleteWindowTitleImage, mainDeleteWindowTitleText)
        .padBottom((int) (mainDeleteWindowTable.getPrefHeight() - mainDeleteWindowTitleImage.getPrefHeight() - 8.0f));

    Table mainDeleteWindowCloseButtonTable = new Table();
    mainDeleteWindowCloseButtonTable.add(xDeleteCloseButton);
    mainDeleteWindowCloseButtonTable
        .padBottom((int) (mainDeleteWindowTable.getPrefHeight() - 2.5f * xDeleteCloseButton.getPrefHeight()))
        .padLeft((int) (mainDeleteWindowTable.getPrefWidth() - xDeleteCloseButton.getPrefWidth()));

    deleteWindow.stack(mainDeleteWindowTable, mainDeleteWindowTitleTable, mainDeleteWindowCloseButtonTable);
    deleteWindow.pack();

    stage.addActor(deleteWindow);
    deleteWindow.setVisible(false);
    deleteWindow.setX((int)((1024.0f - deleteWindow.getPrefWidth()) / 2.0f));
    deleteWindow.setY((int)((768.0f - deleteWindow.getPrefHeight()) / 2.0f));


    //
    // Try to reuse old identity window
    //
    foundNameLabel = new Label(Messages.getMessage("ScenePlayers.77"), skin.get("menuHeading", Label.LabelStyle.class));
    foundNameLabel.setAlignment(Align.center);

    Label foundConfirmation = new Label(Messages.getMessage("ScenePlayers.79"), skin.get("menuHeading", Label.LabelStyle.class));
    foundConfirmation.setAlignment(Align.center);

    Label foundConfirmation2 = new Label(Messages.getMessage("ScenePlayers.81"), skin.get("menuHeading", Label.LabelStyle.class));
    foundConfirmation2.setAlignment(Align.center);

    StyledTextButton continueButton = new StyledTextButton(Messages.getMessage("ScenePlayers.83"), skin.get("hover", TextButton.TextButtonStyle.class));
    // The three controls use three different listeners: continue, re-enter name, and the X button.
    continueButton.addListener(new ProfileConfirmListener(this));
    continueButton.setX(297.0f);
    continueButton.setY(100);
    continueButton.pack();

    StyledTextButton reEnterNameButton = new StyledTextButton(Messages.getMessage("ScenePlayers.85"), skin.get("hover", TextButton.TextButtonStyle.class));
    reEnterNameButton.addListener(new ToggleViewListener(this));
    reEnterNameButton.setX(597.0f);
    reEnterNameButton.setY(100);
    reEnterNameButton.pack();

    AtlasButton xFoundCloseButton = new AtlasButton("", "botoncerrargrande", "botoncerrargrandeactivo");
    xFoundCloseButton.addListener(new ProfileMessageCloseListener(this));

    foundWindow = new Window("", skin);
    foundWindow.setMovable(false);
    foundWindow.setWidth(280.0f);
    foundWindow.setHeight(240.0f);
    foundWindow.setBackground((Drawable) null);

    Table foundContentTable;
    foundContentTable = new Table();
    foundContentTable.setX(0.0f);
    foundContentTable.setY(0.0f);
    foundContentTable.setWidth(674.0f);
    foundContentTable.setHeight(540.0f);
    foundContentTable.setBackground(skin.getDrawable("window"));
    foundContentTable.row().fill().expand(true, false)
        .padTop(40.0f);
    foundContentTable.columnDefaults(0).width(500.0f);
    foundContentTable.add(foundConfirmation).left();
    foundContentTable.row();
    foundContentTable.add(foundNameLabel).left();
    foundContentTable.row();
    foundContentTable.add(foundConfirmation2).left();
    foundContentTable.row()
        .padTop(20.0f);

    Table foundButtonTable;
    foundButtonTable = new Table();
    foundButtonTable.defaults()
        .width(142.0f)
        .height(49.0f);
    foundButtonTable.add(continueButton);
    foundButtonTable.add().width(40.0f);
    foundButtonTable.add(reEnterNameButton);
    foundContentTable.add(foundButtonTable)
        .padTop(20.0f);

    Table mainfoundWindowTable = new Table();
    mainfoundWindowTable.add(foundContentTable)
        .padTop(100.0f);

    // This title uses the "windowTitleSmall" style, unlike the other four windows.
    Label mainfoundWindowTitleText = new Label(Messages.getMessage("ScenePlayers.93"), skin.get("windowTitleSmall", Label.LabelStyle.class));
    mainfoundWindowTitleText.setAlignment(Align.center);

    Image mainfoundWindowTitleImage = new Image(titleRegion);
    mainfoundWindowTitleImage.setScaling(Scaling.none);
    mainfoundWindowTitleImage.setX((mainWindow.getX() + mainWindow.getWidth() / 2.0f) - mainfoundWindowTitleImage.getPrefWidth() / 2.0f);

    Table mainfoundWindowTitleTable = new Table();
    mainfoundWindowTitleTable.stack(mainfoundWindowTitleImage, mainfoundWindowTitleText)
        .padBottom((int) (mainfoundWindowTable.getPrefHeight() - mainfoundWindowTitleImage.getPrefHeight() - 8.0f));

    Table mainfoundWindowCloseButtonTable = new Table();
    mainfoundWindowCloseButtonTable.add(xFoundCloseButton);
    mainfoundWindowCloseButtonTable
        .padBottom((int) (mainfoundWindowTable.getPrefHeight() - 2.5f * xFoundCloseButton.getPrefHeight()))
        .padLeft((int) (mainfoundWindowTable.getPrefWidth() - xFoundCloseButton.getPrefWidth()));

    foundWindow.stack(mainfoundWindowTable, mainfoundWindowTitleTable, mainfoundWindowCloseButtonTable);
    foundWindow.pack();

    stage.addActor(foundWindow);
    // showFoundWindow makes this window visible on top of whatever is already shown;
    // showPlayerList hides it again.
    foundWindow.setVisible(false);
    foundWindow.setX((int)((1024.0f - foundWindow.getPrefWidth()) / 2.0f));
    foundWindow.setY((int)((768.0f - foundWindow.getPrefHeight()) / 2.0f));

    // The order matters, because updateVisibility reads the items and selection that populateList
    // has just set.
    populateList();
    updateVisibility();
  }

  /**
   * The full button row shows only when the list has at least one item and a selection; otherwise
   * the single add-user button shows. The asserts run only when assertions are enabled.
   */
  final void updateVisibility () {
    assert(listTable != null);
    assert(placeholderTable != null);

    listTable.setVisible(playerList.getItems().length > 0 && playerList.getSelection() != null);
    placeholderTable.setVisible(!listTable.isVisible());
  }

  /**
   * Lists profile labels in GameContext.users order and selects the active one. The local
   * selectedName shadows the field, so the field is not changed here. An empty label on the active
   * profile counts as no active profile.
   */
  final void populateList () {
    String selectedName = "";

    Array<String> names = new Array<String>();
    for (int i=0; i < GameContext.users.size(); i++) {
      names.add(GameContext.users.getProfile(i).label);
      // If several players are flagged current, the last one in GameContext.users wins.
      if (GameContext.users.getProfile(i).active) {
        selectedName = GameContext.users.getProfile(i).label;
      }
    }

    playerList.setItems(names.toArray());
    if (!selectedName.equals("")) {
      playerList.setSelection(selectedName);
    }
  }

  /**
   * True only for unaccented A–Z and a–z; digits, spaces and letters such as 'é' return false.
   */
  public static boolean isAsciiLetter (char ch) {
    if ((ch >= 'A' && ch <= 'Z') ||
        (ch >= 'a' && ch <= 'z')) {
      return true;
    }

    return false;
  }

  /**
   * Opens the create dialog. On Android the field is pre-filled with "Android" plus the current
   * item count, so with two profiles it reads "Android2". validate lays the field out again after
   * its text changes.
   */
  final void showNameEntry() {
    stage.setKeyboardFocus(nameField);
    nameField.setText("");
    if (Gdx.app.getType() == Application.ApplicationType.Android) {
      nameField.setText("Android" + playerList.getItems().length);
    }
    nameField.validate();

    mainWindow.setVisible(false);
    createWindow.setVisible(true);

    state = EditAction.NEW;
  }

  /**
   * Cancels any running tween so repeated calls never leave two tweens moving the same position.
   */
  final void showPlayerList() {
    tweenManager.killAll();
    // Tween type 2 on the Position eases the window from its start Y of -700 up to 60 over
    // half a second. render copies that Y onto mainWindow each frame.
    Tween.to(position, 2, 0.5f)
        .target(60.0f)
        .ease(Cubic.OUT)
        .start(tweenManager);

    // The selection is saved before setItems, because replacing the items can change the
    // selection, and it is restored afterwards by name.
    selectedName = playerList.getSelection();

    Array<String> names = new Array<String>();
    for (String item : playerList.getItems()) {
      names.add(item);
    }
    // The names are sorted alphabetically here, while populateList keeps the order of
    // GameContext.users. Which order is shown therefore depends on which method ran last.
    names.sort();
    playerList.setItems(names.toArray());

    // The selection is null when the list is empty, and then nothing is selected.
    if (selectedName != null) {
      playerList.setSelection(selectedName);
    }

    // All four dialogs are hidden, so this method returns to the list from any of them.
    renameWindow.setVisible(false);
    foundWindow.setVisible(false);
    deleteWindow.setVisible(false);
    createWindow.setVisible(false);
    mainWindow.setVisible(true);


  }

  /**
   * Each frame clears the screen to black and draws the background with the world camera, then
   * advances the tween and draws the UI with the stage's own camera.
   */
  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    camera.update();

    // render background
    batch.setProjectionMatrix(camera.combined);
    batch.begin();
    batch.draw(backgroundRegion, backgroundX, backgroundY, backgroundWidth, backgroundHeight);
    batch.end();

    tweenManager.update(delta);
    // Y is copied only while the list window is visible, so the tween cannot move it while a
    // dialog is open.
    if (mainWindow.isVisible()) {
      mainWindow.setY(position.getY());
    }
    // Frame time is capped at 1/30 s for the stage, so a 0.1 s hitch acts as about 0.033 s. The
    // tween still uses the uncapped delta.
    stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
    stage.draw();
  }

  @Override
  public void resize(int width, int height) {
    GameContext.fitCamera(camera, width, height);
    GameContext.fitStage(stage, width, height);
  }

  /**
   * Input goes to the stage. An empty list opens name entry straight away; otherwise the sorted
   * list slides in.
   */
  @Override
  public void show() {
    Gdx.input.setInputProcessor(stage);

    if (playerList.getItems().length > 0) {
      showPlayerList();
    } else {
      showNameEntry();
    }
  }

  @Override
  public void hide() {
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void dispose() {
  }

  /**
   * Does nothing without a selection; otherwise it records the name and asks GameContext to load
   * that user.
   */
  void playSelected () {
    if (playerList.getSelection() != null) {
      selectedName = playerList.getSelection();
      GameContext.loadUser(selectedName);
    }
  }

  /**
   * Does nothing without a selection. Otherwise it clears the rename field, shows the old name and
   * swaps the list window for the rename dialog.
   */
  void showRenameWindow () {
    if (playerList.getSelection() != null) {
      stage.setKeyboardFocus(renameField);
      selectedName = playerList.getSelection();
      renameField.setText("");
      renameField.validate();
      selectedNameLabel.setText(selectedName);
      mainWindow.setVisible(false);
      renameWindow.setVisible(true);
      state = EditAction.RENAME;
    }
  }

  /**
   * Does nothing without a selection; otherwise it shows the selected name for confirmation in
   * place of the list window.
   */
  void showDeleteWindow () {
    if (playerList.getSelection() != null) {
      selectedName = playerList.getSelection();
      deleteNameLabel.setText(selectedName);
      mainWindow.setVisible(false);
      deleteWindow.setVisible(true);
      state = EditAction.DELETE;
    }
  }

  /**
   * Static because it only asks the game to switch scenes and uses no state of this screen.
   */
  static void showMainMenu () {
    GameContext.game.changeScene(SceneId.MAIN_MENU);
  }

  // selects the existing entry matching the name, ignoring case, and asks whether to reuse it
  void showFoundWindow (String name) {
    // Both sides are lower-cased, so "anna" matches "Anna", and the first match in list order
    // wins. The list window is not hidden and state is not changed here.
    String match = "";
    for (String item : playerList.getItems()) {
      if (item.toLowerCase().equals(name.toLowerCase())) {
        match = item;
        break;
      }
    }
    assert(!match.equals(""));

    playerList.setSelection(match);
    selectedName = match;
    foundNameLabel.setText(selectedName);
    foundWindow.setVisible(true);
  }

  /**
   * A shared zero-length array used as the list's first items.
   */
  private static final String emptyItems[] = new String[0];
  Window mainWindow = null;

  /**
   * The four dialog windows are public, while mainWindow is package-visible.
   */
  public Window createWindow = null;
  public Window renameWindow = null;
  public Window deleteWindow = null;
  public Window foundWindow = null;


  Label selectedNameLabel;
  Label deleteNameLabel;
  Label foundNameLabel;


  /**
   * The profile list's items are the labels from GameContext.users; its selection is the name that
   * play, rename and delete act on.
   */
  List playerList;

  /**
   * Starts as a message-bundle default and is replaced whenever a method copies the list selection
   * into it.
   */
  String selectedName = Messages.getMessage("ScenePlayers.0");
}
