/*
 * Runs the level select screen: draws five level buttons in a vertically centred column with lock
 * icons and BUY labels, then the top and bottom ad banners taken from MainMenuScreen. It also
 * turns a touch into either an ad selection or a level start. Unlock state lives in Storage under
 * the key "Level" plus the level number; draw reads it and unlockLevel writes it. A touch on a
 * level starts it through the midlet, then either switches GameScreen to the game state or, for a
 * locked level above 1, opens an in-app purchase whose product id levelForProductId maps back to a
 * level.
 */
package Physics;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelState {

    /**
     * Shared across classes as the level last picked by touch; the constructor unlocks level 1
     * while this is still 1.
     */
    public static int currentLevel = 1;
    private GameScreen game;
    /**
     * Values 1 to levelCount highlight a button; handleTouch sets 0 for the top ad band and
     * levelCount + 1 for the bottom one, and draw then marks that banner.
     */
    private int selectedLevel = 1;
    private static int screenWidth = GameConfig.screenWidth;
    private static int screenHeight = GameConfig.screenHeight;
    private int levelCount = 5;
    private Sprite lockSprite;
    private Sprite[] lockSprites = new Sprite[levelCount];
    private Image levelImage;
    private Image selectedLevelImage;
    private Image lockImage;
    private Image[] levelImages = new Image[levelCount];
    private Image[] selectedLevelImages = new Image[levelCount];
    private int buttonHeight = 30;
    private int buttonGap = 10;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private static boolean[] adVisible = {true, true}; // top and bottom ads
    private String[][] levelNames = {{"Level 1", "Level 2", "Level 3", "Level 4",
            "Level 5"}
    };
    /**
     * Centres the whole column: 5 buttons of 30 with gaps of 10 make 190, so on a 320 high screen
     * it starts at 160 - 95 = 65. The constructor recomputes it once buttonHeight is known.
     */
    private int firstButtonY = screenHeight / 2 - (buttonHeight * levelCount + buttonGap * (levelCount - 1)) / 2;

    public LevelState(GameScreen aGame) {
        game = aGame;
        loadImages();
        loadSprites();
        // Buttons are scaled to one eighth of the screen height, so on a 240 by 320 screen this is
        // 40 and the column then starts at 160 - 120 = 40.
        buttonHeight = levelImages[0].getHeight(); // assuming all buttons have same height


        firstButtonY = screenHeight / 2 - (buttonHeight * levelCount + buttonGap * (levelCount - 1)) / 2;
        if (currentLevel == 1) {
            unlockLevel(currentLevel);
        }
    }

    private void loadImages() {
        try {
            levelImage = Image.createImage("/res/menu/1.png");
            // Each button is 7/12 of the screen wide and 1/8 tall, for example 140 by 40 on a 240
            // by 320 screen.
            levelImage = ImageUtil.resize(levelImage, (int) (screenWidth * (7d / 12d)), (int) (screenHeight * (1d / 8d)));
            selectedLevelImage = Image.createImage("/res/menu/1s.png");
            selectedLevelImage = ImageUtil.resize(selectedLevelImage, (int) (screenWidth * (7d / 12d)), (int) (screenHeight * (1d / 8d)));

            for (int i = 0; i < levelCount; i++) {
                System.out.println("Loading " + i);
                // Every slot holds the same two images, so the buttons differ only by the text
                // drawn on them.
                levelImages[i] = levelImage;
                selectedLevelImages[i] = selectedLevelImage;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadSprites() {
        try {
            int w = (int) (screenWidth * (0.0625d));
            int h = (int) (screenHeight * (0.0625d));
            lockImage = Image.createImage("/res/item/gameobject/l2.png");
            // The lock strip holds two frames side by side, each one sixteenth of the screen wide;
            // draw uses frame 0 for locked levels and frame 1 for unlocked ones.
            lockImage = ImageUtil.resize(lockImage, w * 2, h);
        } catch (IOException e) {
            e.printStackTrace();
        }

        lockSprite = new Sprite(lockImage, lockImage.getWidth() / 2, lockImage.getHeight());
        for (int i = 0; i < levelCount; i++) {
            // One sprite fills every slot; this works only because draw sets its frame and
            // position right before each paint.
            lockSprites[i] = lockSprite;
        }

    }

    public static void unlockLevel(int pLevel) {
        Storage.save("Level" + pLevel, "true");
    }

    /**
     * Only the exact stored text "true" counts as unlocked; a missing value, an empty value or any
     * other text counts as locked.
     */
    public static boolean isLevelUnlocked(int pLevel) {
        String level = Storage.load("Level" + pLevel);
        if (level == null || level.length() == 0 || level.equals("false")) {
            return false;
        } else if (level.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Paints each button from firstButtonY downward, stepping by buttonHeight + buttonGap, then
     * the ad bars. Storage is read once per button on every paint.
     */
    public final void draw(Graphics g) {
        int y = firstButtonY;



        for (int i = 0; i < levelCount; i++) {
            if (selectedLevel == i + 1) {
                g.drawImage(selectedLevelImages[i], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(levelImages[i], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
            }

            g.setFont(font);

            if (isLevelUnlocked(i + 1)) {
                lockSprites[i].setFrame(1);
            } else {
                lockSprites[i].setFrame(0);

                g.setColor(80, 240, 60);

                // BUY sits inside the right end of the button, two font heights left of its edge
                // and resting on its bottom.
                g.drawString("BUY", screenWidth / 2 + (levelImages[i].getWidth()) / 2 - (2 * font.getHeight()), y + levelImages[0].getHeight() - font.getHeight(), Graphics.TOP | Graphics.LEFT);
            }

            // The lock sits flush with the right edge of the button, at its top.
            lockSprites[i].setPosition(screenWidth / 2 + (levelImages[i].getWidth()) / 2 - lockSprites[i].getWidth(), y);
            lockSprites[i].paint(g);

            g.setColor(0, 0, 0);
            g.drawString(levelNames[0][i], screenWidth / 2, y + (levelImages[0].getHeight()) / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

            y += buttonGap + buttonHeight;
        }
        // Any exception while drawing the ad bars is caught and ignored, so the buttons already
        // painted stay on screen.
        try {
            if (selectedLevel == 0) {
                g.setColor(246, 234, 46);
                // A 2 pixel yellow line under the top banner marks it as selected.
                g.fillRect(0, 50 - GameScreen.adBarOffset, MainMenuScreen.bottomAdImage.getWidth(), 2);
            }
            if (selectedLevel == levelCount + 1) {
                g.setColor(246, 234, 46);
                // Selecting the bottom band fills a yellow block starting two pixels above the
                // bottom banner, sized from the top ad image.
                g.fillRect(0, screenHeight - 50 - 2 + GameScreen.adBarOffset, MainMenuScreen.topAdImage.getWidth(), MainMenuScreen.topAdImage.getHeight());
            }

            if (adVisible[0] == true) {
                g.drawImage(MainMenuScreen.topAdImage, 0, 50 - GameScreen.adBarOffset, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (adVisible[1] == true) {
                g.drawImage(MainMenuScreen.bottomAdImage, 0, screenHeight - 50 + GameScreen.adBarOffset, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inverse of the product id switch in handleTouch: maps the four purchasable ids to levels 2
     * to 5, and maps anything else, null included, to 0.
     */
    public static int levelForProductId(String aProductId) {
        if ("1218608".equals(aProductId)) {
            return 2;
        } else if ("1218609".equals(aProductId)) {
            return 3;
        } else if ("1218610".equals(aProductId)) {
            return 4;
        } else if ("1218611".equals(aProductId)) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * Bands 50 pixels deep at the top and bottom, shifted by GameScreen.adBarOffset, select an ad;
     * any other y picks and starts a level.
     */
    final void handleTouch(int y) {
        if (y < 50 - GameScreen.adBarOffset) {
            System.out.println("Top ADS");
            selectedLevel = 0;
            return;
        } else if (y >= screenHeight - 50 + GameScreen.adBarOffset) {
            System.out.println("Bottum ADS");
            selectedLevel = levelCount + 1;
            return;
        } else {
            GameScreen.readyShowing = true;

            // Inverts the draw layout. With firstButtonY 65 and pitch 40, y = 110 gives 45 / 40
            // + 1 = 2. Gap touches count for the row above; results outside 1..5 match no case
            // below.
            selectedLevel = (y - firstButtonY) / (buttonHeight + buttonGap) + 1;
            currentLevel = selectedLevel;
            switch (currentLevel) {
                case 1:
                    game.midlet.startLevel1();
                    break;
                case 2:
                    game.midlet.startLevel2();
                    break;
                case 3:
                    game.midlet.startLevel3();
                    break;
                case 4:
                    game.midlet.startLevel4();
                    break;
                case 5:
                    game.midlet.startLevel5();
                    break;
            }
            // The midlet has already started the chosen level; only the switch of
            // GameScreen.screenState below depends on the unlock check.
            game.stopped = false;
            if (isLevelUnlocked(currentLevel)) {
                GameScreen.screenState = GameScreen.gameScreenState;

            } else {
                // Level 1 is never sold. Locked levels 2 to 5 call init and then purchase with the
                // matching product id, and any exception is printed and ends the touch.
                if (currentLevel > 1) {
                    try {

                        game.midlet.inApp.init();
                        // product id of the locked level
                        String itemId;
                        switch (currentLevel) {
                            case 2:
                                itemId = "1218608";
                                break;
                            case 3:
                                itemId = "1218609";
                                break;
                            case 4:
                                itemId = "1218610";
                                break;
                            case 5:
                                itemId = "1218611";
                                break;
                            default:
                                itemId = null;
                                break;
                        }
                        game.midlet.inApp.purchase("" + itemId);

                    } catch (Exception e) {
                        System.out.println("Exception in Initialization In app Payment -- - - -" + e);

                    }
                }
            }
        }
    }
}
