/*
 * Entry point of the game: it reads the descriptor properties, builds every screen and the five
 * level worlds, and shows a screen chosen by ScreenNo. Each startLevel call stops the game canvas
 * and reloads all five worlds from their resource files through Init. It then sets a start height
 * on that level's world where needed, hands the world to the canvas and shows it. Which layout
 * file a world loads depends on GameScreen's static screen size at the time Init runs.
 */
package Physics;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Level1World;
import unnamed.Level2World;
import unnamed.Level3World;
import unnamed.Level4World;
import unnamed.Level5World;
import unnamed.ObjectWorld;
import unnamed.PhysicsBody;
import unnamed.ResourceFile;

public class ApplicationMidlet extends MIDlet  
{
    public static String App_ID = "";
    public InAppManager inApp;
    public static ApplicationMidlet instance;


    public static String store;
    public static boolean sound_on;
    /**
     * Current screen: 0 splash, 1 main menu, 2 game; startApp and startMainApp pick the screen
     * from it.
     */
    public static int ScreenNo;
    /**
     * True only when the IsSoundon property equals "true"; the background music calls also require
     * GameScreen.soundOn to be 1.
     */
    public static boolean isSoundOn;
    private MenuScreen menuScreen;
    private SplashScreen splashScreen;
    private MainMenuScreen mainScreen;
    private Level1World level1World;
    private Level2World level2World;
    private Level3World level3World;
    private Level4World level4World;
    private Level5World level5World;
    GameScreen GameCanvas;

    public ApplicationMidlet() {
        App_ID = getAppProperty("App-ID");
           store = getAppProperty("store");

 if (getAppProperty("IsSoundon").equals("true")) {
                isSoundOn = true;
            } else {
                isSoundOn = false;
            }

       


        // inApp is built before instance is set and is initialized only after every screen exists;
        // an initialize failure is printed and startup goes on.
        inApp = new InAppManager(this);
       
        ScreenNo = 0;
        // Set before the screens are built, so their constructors can already reach the midlet
        // through instance.
        instance = this;
        splashScreen = new SplashScreen();
        menuScreen = new MenuScreen(this);
     
        mainScreen = new MainMenuScreen(this);
        GameCanvas = new GameScreen(this);
  
        // Init runs after the game canvas is built and reads GameScreen's static size as it is at
        // this point.
        Init();
        Display.getDisplay(this);
        try {

            inApp.initialize();
        } catch (Exception e) {
             System.out.println("Exception " + e);
        }

    }

    /**
     * Builds fresh worlds for all five levels on each call and drops the previous ones, so every
     * level start begins from the state in its resource file.
     */
    public void Init() {
        level1World = new Level1World(createObjectWorld1());
        level2World = new Level2World(createObjectWorld2());
        level3World = new Level3World(createObjectWorld3());
        level4World = new Level4World(createObjectWorld4());
        level5World = new Level5World(createObjectWorld5());

    }

    /**
     * Picks a layout by screen size: a width up to 240 with a height of 320..400 loads the small
     * file, exactly 360 by 640 loads the large one, and any other size returns an empty world.
     * Example: 240 by 320 loads level1.phy; 320 by 480 gets the empty world.
     */
    public ObjectWorld createObjectWorld1() {
        ObjectWorld world = new ObjectWorld();
        if ((GameScreen.screenWidth <= 240) && (GameScreen.screenHeight >= 320) && (GameScreen.screenHeight <= 400)) {
            ResourceFile res = new ResourceFile("/PhysicsResources/level1.phy");
            world = new Level1World(ObjectWorld.load(res));

        } else if (GameScreen.screenWidth == 360 && GameScreen.screenHeight == 640) {

            ResourceFile res = new ResourceFile("/PhysicsResources/level1360x640.phy");
            world = new Level1World(ObjectWorld.load(res));
        }
        return world;
    }

    /**
     * Same size rule as createObjectWorld1 with the level 2 files; as for every level, the loaded
     * world is wrapped in a Level1World.
     */
    public ObjectWorld createObjectWorld2() {
        ObjectWorld world = new ObjectWorld();
        if ((GameScreen.screenWidth <= 240) && (GameScreen.screenHeight >= 320) && (GameScreen.screenHeight <= 400)) {
            ResourceFile res = new ResourceFile("/PhysicsResources/Level2.phy");
            world = new Level1World(ObjectWorld.load(res));
        } else if (GameScreen.screenWidth == 360 && GameScreen.screenHeight == 640) {
            ResourceFile res = new ResourceFile("/PhysicsResources/Level2360x640.phy");
            world = new Level1World(ObjectWorld.load(res));
        }
        return world;
    }

    /**
     * Same size rule for level 3; createObjectWorld4 and createObjectWorld5 repeat it with their
     * own files.
     */
    public ObjectWorld createObjectWorld3() {
        ObjectWorld world = new ObjectWorld();
        if ((GameScreen.screenWidth <= 240) && (GameScreen.screenHeight >= 320) && (GameScreen.screenHeight <= 400)) {
            ResourceFile res = new ResourceFile("/PhysicsResources/level3.phy");
            world = new Level1World(ObjectWorld.load(res));
        } else if (GameScreen.screenWidth == 360 && GameScreen.screenHeight == 640) {
            ResourceFile res = new ResourceFile("/PhysicsResources/level3360x640.phy");
            world = new Level1World(ObjectWorld.load(res));
        }

        return world;

    }

    public ObjectWorld createObjectWorld4() {
        ObjectWorld world = new ObjectWorld();
        if ((GameScreen.screenWidth <= 240) && (GameScreen.screenHeight >= 320) && (GameScreen.screenHeight <= 400)) {
            ResourceFile res = new ResourceFile("/PhysicsResources/level4.phy");
            world = new Level1World(ObjectWorld.load(res));
        } else if (GameScreen.screenWidth == 360 && GameScreen.screenHeight == 640) {
            ResourceFile res = new ResourceFile("/PhysicsResources/level4360x640.phy");
            world = new Level1World(ObjectWorld.load(res));
        }

        return world;

    }

    public ObjectWorld createObjectWorld5() {
        ObjectWorld world = new ObjectWorld();
        if ((GameScreen.screenWidth <= 240) && (GameScreen.screenHeight >= 320) && (GameScreen.screenHeight <= 400)) {
            ResourceFile res = new ResourceFile("/PhysicsResources/level5.phy");
            world = new Level1World(ObjectWorld.load(res));
        } else if (GameScreen.screenWidth == 360 && GameScreen.screenHeight == 640) {

            ResourceFile res = new ResourceFile("/PhysicsResources/level5360x640.phy");
            world = new Level1World(ObjectWorld.load(res));
        }

        return world;

    }

    /**
     * The platform calls this at launch and after each pause, so ScreenNo brings back the last
     * screen; a value above 2 leaves the display as it is.
     */
    public void startApp() {

        if (ScreenNo == 0) {
            splashScreen.start(this, true);
            Display.getDisplay(this).setCurrent(splashScreen);
            
        } else if (ScreenNo == 1) {
            this.StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGameScreen();
        }

    }

    

    public void constructorMainApp() {
    }

    /**
     * SplashTickTask calls this when the splash ends; with ScreenNo still 0 it shows menuScreen,
     * while 1 and 2 reopen the main menu or the game as startApp does.
     */
    public void startMainApp() {
        if (ScreenNo == 1) {
            this.StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGameScreen();
        } else {

            Display.getDisplay(this).setCurrent(menuScreen);

        }
    }

    protected void pauseApp() {
         
    }

    protected void destroyApp(boolean unconditional) {
         
    }

    public void StartMenuScreen() {
        // Clears the level 1 world reference; startLevel1 rebuilds it through Init before use.
        level1World = null;
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(mainScreen);
    }

    public void StartGameScreen() {
        ScreenNo = 2;
        // Sets the canvas current even if it is already shown, unlike showGameScreen.
        GameCanvas.resetGame();
        Display.getDisplay(this).setCurrent(GameCanvas);


    }

    public void startLevel1() {
        GameCanvas.stopAll();

        // Init reloads all five worlds, so the world read below is a fresh copy of level 1.
        Init();

        Level1World world = level1World;
        int bodyCount = world.bodyCount();
        PhysicsBody[] rawBody = world.bodies();

        for (int i = 0; i < bodyCount; i++) {

            // The start height is the y of the body whose type id is 1, minus half the square
            // image's height; if several bodies match, the last one wins. Example: y 200 with a
            // 30-high image gives 185.
            if (rawBody[i].getType().getId() == 1) {
                world.startY = (rawBody[i].getPosition().getY()) - ((GameScreen.squareImage.getHeight()) / 2);

            }
        }

        GameCanvas.setBoardLayerOne(level1World);

        showGameScreen();

    }

    public void startLevel2() {
        GameCanvas.stopAll();

        Init();

        GameCanvas.setBoardLayerTwo(level2World);

        Level2World world = level2World;
       int bodyCount = world.bodyCount();
        PhysicsBody[] rawBody = world.bodies();
        for (int i = 0; i < bodyCount; i++) {
            // Level 2 uses bodies of type id 2 and half the round image's height; the last match
            // wins.
            if (rawBody[i].getType().getId() == 2) {
                world.startY = (rawBody[i].getPosition().getY()) - ((GameScreen.roundImage.getHeight()) / 2);
            }
        }

        showGameScreen();

    }

    public void startLevel3() {
        GameCanvas.stopAll();

        Init();

        // Levels 3 and 5 set no start height before showing the canvas.
        GameCanvas.setBoardLayerThree(level3World);

        showGameScreen();

    }

    public void startLevel4() {
        GameCanvas.stopAll();
        Init();
        GameCanvas.setBoardLayerFour(level4World);

        Level4World world = level4World;
        int bodyCount = world.bodyCount();
        PhysicsBody[] rawBody = world.bodies();
        for (int i = 0; i < bodyCount; i++) {
            // Same rule as level 2, but with the round sprite's height.
            if (rawBody[i].getType().getId() == 2) {
                world.startY = (rawBody[i].getPosition().getY()) - ((GameScreen.roundSprite.getHeight()) / 2);
            }
        }
        showGameScreen();

    }

    public void startLevel5() {

        GameCanvas.stopAll();
        Init();

        GameCanvas.setBoardLayerFive(level5World);
        showGameScreen();

    }



    /**
     * The host hides and shows again a screen that is set current while it is shown, which would
     * pause a level just starting, so the canvas is set only when another screen is shown.
     */
    private void showGameScreen() {
        if (Display.getDisplay(this).getCurrent() != GameCanvas) {
            Display.getDisplay(this).setCurrent(GameCanvas);
        }
    }

    /**
     * Opens the URL through the platform; any exception is swallowed.
     */
    public  void iOpenUrl(String url) {
        System.out.println("oepn URL" + url);
        try {
            platformRequest(url);
        } catch (Exception e) {
        }
    }

    public void midpStop() {
        // Runs destroyApp, which does nothing here, then tells the platform the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }
}
