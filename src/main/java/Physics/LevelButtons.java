package Physics;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Two square buttons, vertically centred. The left one restarts the level and returns to the menu
 * state. The right one restarts it and resumes play.
 */
public final class LevelButtons {

    private GameScreen game;
    private Image decoratorImage,  decoratorImage2;
    private Sprite decoratorSprite,  decoratorSprite2;
    /**
     * Taken from GameConfig once, at class load.
     */
    private static int screenWidth = GameConfig.screenWidth;
    private static int screenHeight = GameConfig.screenHeight;
    private int spriteX,  spriteY;
    private int sprite2X,  sprite2Y;

    public LevelButtons(GameScreen game) {
        this.game = game;

        try {
            // For example, shortSide 240 gives 70 px buttons.
            int size = (int) (0.2916666666666667 * GameScreen.shortSide);
            decoratorImage = MenuScreen.resizeImage(Image.createImage("/res/item/decorator/b3.png"), size, size);
            decoratorImage2 = MenuScreen.resizeImage(Image.createImage("/res/item/decorator/b2.png"), size, size);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        decoratorSprite = new Sprite(decoratorImage);
        decoratorSprite2 = new Sprite(decoratorImage2);
        // Left button sits half a width from the left edge, and the right button one and a half
        // widths from the right edge. At 240x320 with 70 px buttons: left x 35, right x 135, y
        // 125.
        sprite2X = decoratorSprite.getWidth() / 2;
        sprite2Y = screenHeight / 2 - decoratorSprite2.getHeight() / 2;
        spriteX = screenWidth - decoratorSprite.getWidth() - decoratorSprite.getWidth() / 2;
        spriteY = screenHeight / 2 - decoratorSprite.getHeight() / 2;
    }

    public final void paintButtons(Graphics g) {
        decoratorSprite2.setPosition(sprite2X, sprite2Y);
        decoratorSprite2.paint(g);
        decoratorSprite.setPosition(spriteX, spriteY);
        decoratorSprite.paint(g);
    }

    public final void handlePointer(int x, int y) {
        // The height check uses width, which matches because both images are square. Edges are
        // excluded by the strict comparisons.
        if (x > decoratorSprite2.getX() && x < decoratorSprite2.getX() + decoratorSprite2.getWidth()
                && y > decoratorSprite2.getY() && y < decoratorSprite2.getY() + decoratorSprite2.getWidth()) {
            if (LevelState.currentLevel == 1) {
                game.midlet.startLevel1();
            } else if (LevelState.currentLevel == 2) {
                game.midlet.startLevel2();
            } else if (LevelState.currentLevel == 3) {
                game.midlet.startLevel3();
            } else if (LevelState.currentLevel == 4) {
                game.midlet.startLevel4();
            } else if (LevelState.currentLevel == 5) {
                game.midlet.startLevel5();
            }
            // Runs even when currentLevel is outside 1..5 and no level was started.
            game.stopped = false;
            game.resetGame();
            GameScreen.screenState = GameScreen.menuScreenState;
        } else {
            if (x > decoratorSprite.getX() && x < decoratorSprite.getX() + decoratorSprite.getWidth()
                    && y > decoratorSprite.getY() && y < decoratorSprite.getY() + decoratorSprite.getWidth()) {
                
                if (GameScreen.soundOn == 1 && ApplicationMidlet.isSoundOn) {
                    GameScreen.soundPlayer.playBg();
                }
                if (LevelState.currentLevel == 1) {
                    game.midlet.startLevel1();
                } else if (LevelState.currentLevel == 2) {
                    game.midlet.startLevel2();
                } else if (LevelState.currentLevel == 3) {
                    game.midlet.startLevel3();
                } else if (LevelState.currentLevel == 4) {
                    game.midlet.startLevel4();
                } else if (LevelState.currentLevel == 5) {
                    game.midlet.startLevel5();
                }
                game.stopped = false;
                game.resetGame();
                GameScreen.screenState = GameScreen.gameScreenState;
            }
        }
    }
}
