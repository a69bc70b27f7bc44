package Physics;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;

/**
 * The main menu: Play leads to the level menu, Exit ends the MIDlet. The two banner ads are
 * drawn in the bands the game canvas uses, and a tap on one opens its URL.
 */
public final class MainMenuScreen extends Canvas implements AdListener {

    public static Image topAdImage, bottomAdImage;
    public static String topAdUrl, bottomAdUrl;
    Image defaultAdImage;
    private ApplicationMidlet midlet;
    private Image buttonImage;
    private Image arrivedTopImage, arrivedBottomImage;
    private String arrivedTopUrl, arrivedBottomUrl;
    private static int screenWidth = GameConfig.screenWidth;
    private static int screenHeight = GameConfig.screenHeight;
    private int playY, exitY;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public MainMenuScreen(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // as tall as a banner band at 240x320
            defaultAdImage = ImageUtil.resize(Image.createImage("/res/menu/ad.png"), screenWidth, 30);
            // Buttons are sized as the level buttons, 140x40 on 240x320.
            buttonImage = ImageUtil.resize(Image.createImage("/res/menu/1.png"), (int) (screenWidth * (7d / 12d)), (int) (screenHeight * (1d / 8d)));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        playY = screenHeight / 2 - buttonImage.getHeight() - 5;
        exitY = screenHeight / 2 + 5;
        new Timer().schedule(new BannerRefreshTask(this), 0, 200);
    }

    /**
     * Asks the ad SDK for a top and a bottom banner, each the size of its band.
     */
    void refreshAds() {
        int height = 50 - GameScreen.adBarOffset;
        new AdView(midlet, GameConfig.appId, screenWidth, height, this, GameConfig.store, "false").requestAd();
        new AdView(midlet, GameConfig.appId, screenWidth, height, this, GameConfig.store, "false").requestAd();
    }

    /**
     * Takes the banners that have arrived into the bars and repaints.
     */
    synchronized void updateAdState() {
        if (arrivedTopImage != null) {
            topAdImage = arrivedTopImage;
            topAdUrl = arrivedTopUrl;
            arrivedTopImage = null;
        }
        if (arrivedBottomImage != null) {
            bottomAdImage = arrivedBottomImage;
            bottomAdUrl = arrivedBottomUrl;
            arrivedBottomImage = null;
        }
        repaint();
    }

    /**
     * The first banner to arrive goes to the top bar, the next to the bottom one.
     */
    public synchronized void adsReceived(Vector ad) {
        if (arrivedTopImage == null) {
            arrivedTopImage = (Image) ad.elementAt(0);
            arrivedTopUrl = (String) ad.elementAt(1);
        } else {
            arrivedBottomImage = (Image) ad.elementAt(0);
            arrivedBottomUrl = (String) ad.elementAt(1);
        }
    }

    public void adsReceivedError(int errorCode) {
    }

    protected void paint(Graphics g) {
        g.setColor(0x191919);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        drawButton(g, "Play", playY);
        drawButton(g, "Exit", exitY);
        if (topAdImage != null) {
            g.drawImage(topAdImage, 0, 50 - GameScreen.adBarOffset, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (bottomAdImage != null) {
            g.drawImage(bottomAdImage, 0, screenHeight - 50 + GameScreen.adBarOffset, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawButton(Graphics g, String label, int y) {
        g.drawImage(buttonImage, screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.drawString(label, screenWidth / 2, y + buttonImage.getHeight() / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    protected void pointerPressed(int x, int y) {
        if (y < 50 - GameScreen.adBarOffset) {
            midlet.iOpenUrl(topAdUrl);
        } else if (y >= screenHeight - 50 + GameScreen.adBarOffset) {
            midlet.iOpenUrl(bottomAdUrl);
        } else if (onButton(x, y, playY)) {
            midlet.StartGameScreen();
        } else if (onButton(x, y, exitY)) {
            midlet.midpStop();
        }
    }

    private boolean onButton(int x, int y, int buttonY) {
        return Math.abs(x - screenWidth / 2) < buttonImage.getWidth() / 2
                && y >= buttonY && y < buttonY + buttonImage.getHeight();
    }
}
