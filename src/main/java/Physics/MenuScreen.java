package Physics;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The screen after the splash. A tap or a key leads on to the main menu.
 */
public final class MenuScreen extends Canvas {

    /** Drawn by the game canvas in its bottom-right corner as the back button. */
    public static Image backButtonImage;
    private ApplicationMidlet midlet;
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public MenuScreen(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // A sixth of the width, 40 px on 240.
            int size = GameConfig.screenWidth / 6;
            backButtonImage = resizeImage(Image.createImage("/res/menu/back.png"), size, size);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        timer = new Timer();
        timer.schedule(new RepaintTask(this), 100, 100);
    }

    public static Image resizeImage(Image image, int w, int h) {
        return ImageUtil.resize(image, w, h);
    }

    public static Image scaleImage(Image image, int w, int h) {
        return ImageUtil.resize(image, w, h);
    }

    protected void paint(Graphics g) {
        g.setColor(0x191919);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString("Physics", getWidth() / 2, getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Tap to start", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    protected void keyPressed(int keyCode) {
        midlet.StartMenuScreen();
    }

    protected void pointerPressed(int x, int y) {
        midlet.StartMenuScreen();
    }
}
