package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

import Physics.GameScreen;
import Physics.ImageUtil;

/**
 * The backdrop under every screen of the game canvas, and the playing field between the two ad
 * bars while a level runs.
 */
public class Background {

    public static Layer layer;
    private static Image field;

    public Background(GameScreen game) {
        try {
            layer = new Sprite(ImageUtil.resize(Image.createImage("/res/item/background/bg.png"),
                    GameScreen.screenWidth, GameScreen.screenHeight));
            field = ImageUtil.resize(Image.createImage("/res/item/background/score.png"),
                    GameScreen.screenWidth, (int) ((double) GameScreen.screenHeight * 0.8166666666666667));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void drawLayer(Graphics g) {
        g.drawImage(field, 0, 50 - GameScreen.adBarOffset, Graphics.TOP | Graphics.LEFT);
    }
}
