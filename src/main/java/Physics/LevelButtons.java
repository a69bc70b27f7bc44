/*
 * Draws and handles the two buttons shown between levels: a menu button at the left edge and a
 * replay button at the right, both vertically centered. Both taps restart the current level
 * through the midlet and reset the canvas. They differ in the screen state they set afterwards,
 * and only replay starts the background music.
 */
package Physics;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelButtons {

    private GameScreen game;
    private Image replayImage,  menuImage;
    private Sprite replayButton,  menuButton;
    /**
     * Copied from GameConfig when the class is first loaded, so later changes to GameConfig are
     * not seen.
     */
    private static int screenWidth = GameConfig.screenWidth;
    private static int screenHeight = GameConfig.screenHeight;
    private int replayX,  replayY;
    private int menuX,  menuY;

    public LevelButtons(GameScreen game) {
        this.game = game;

        try {
            // For example, shortSide 240 gives 70 px buttons.
            int size = (int) (0.2916666666666667 * GameScreen.shortSide);
            replayImage = MenuScreen.resizeImage(Image.createImage("/res/item/decorator/b3.png"), size, size);
            menuImage = MenuScreen.resizeImage(Image.createImage("/res/item/decorator/b2.png"), size, size);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        replayButton = new Sprite(replayImage);
        menuButton = new Sprite(menuImage);
        // Example with GameConfig's initial 240 by 320 and 70 px buttons: menu at x 35, replay at
        // 240-70-35 = 135, both at y 160-35 = 125.
        menuX = replayButton.getWidth() / 2;
        menuY = screenHeight / 2 - menuButton.getHeight() / 2;
        replayX = screenWidth - replayButton.getWidth() - replayButton.getWidth() / 2;
        replayY = screenHeight / 2 - replayButton.getHeight() / 2;
    }

    public final void paintButtons(Graphics g) {
        menuButton.setPosition(menuX, menuY);
        menuButton.paint(g);
        replayButton.setPosition(replayX, replayY);
        replayButton.paint(g);
    }

    public final void handlePointer(int x, int y) {
        // Bounds are strict, so a tap on an edge pixel misses; the height test uses the width,
        // which matches because the images are resized square.
        if (x > menuButton.getX() && x < menuButton.getX() + menuButton.getWidth()
                && y > menuButton.getY() && y < menuButton.getY() + menuButton.getWidth()) {
            // A level number outside 1..5 starts nothing, yet the canvas is still reset.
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
            // Set last, so the canvas ends in the menu state with the level already reloaded.
            GameScreen.screenState = GameScreen.menuScreenState;
        } else {
            if (x > replayButton.getX() && x < replayButton.getX() + replayButton.getWidth()
                    && y > replayButton.getY() && y < replayButton.getY() + replayButton.getWidth()) {
                
                // Music starts only when both sound flags allow it, before the level restarts.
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
