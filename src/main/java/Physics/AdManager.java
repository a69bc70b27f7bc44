/*
 * Shows one full-screen ad with a click icon on its right and a close icon on its left, and
 * handles taps on them. A background task keeps calling loadAd, and each delivery reaches
 * adsReceived. adsReceived parks the delivery in a waiting slot and moves it to the shown slot
 * once that slot is empty. setScreenSize must run first, because the request size and all four
 * icons come from it.
 */
package Physics;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;

public final class AdManager implements AdListener {

    /**
     * Shown ad, shared across instances; drawAd and handleTouch read its height, so they need it
     * set.
     */
    public static Image adImage = null;
    private static Image pendingImage = null;
    private AdView adView;
    private String pendingUrl = "",  currentUrl = "";
    private static Image clickIcon,  closeIcon,  clickIcon1,  closeIcon1;
    private static int maxAdState = 3;
    private int adState = 1;
    private ApplicationMidlet midlet;
    private int screenWidth,  screenHeight;

    public AdManager(ApplicationMidlet midlet) {
        this.midlet = midlet;
        new Thread(new AdRefreshTask(this)).start();
    }

    public final void loadAd() {
        // Requests when either slot is empty; the size stays 0 until setScreenSize runs.
        if (adImage == null || pendingImage == null) {
            adView = new AdView(midlet, GameConfig.appId, screenWidth, screenHeight, this, GameConfig.store, "false");
            adView.requestAd();
            System.out.println("IN GETAD");
        }
    }

    public final void setScreenSize(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        try {
            // All four icons become 50 by 50; drawing and hit tests use clickIcon's size for both
            // icons.
            clickIcon = MenuScreen.resizeImage(Image.createImage("/res/FullAdIcon/click.png"), 50, 50);
            closeIcon = MenuScreen.resizeImage(Image.createImage("/res/FullAdIcon/close.png"), 50, 50);
            clickIcon1 = MenuScreen.resizeImage(Image.createImage("/res/FullAdIcon/click1.png"), 50, 50);
            closeIcon1 = MenuScreen.resizeImage(Image.createImage("/res/FullAdIcon/close1.png"), 50, 50);
        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error");
            return;
        }
    }

    public final void drawAd(Graphics g) {
        System.out.println("IN AD DRAW");
        // Example: a 200-high ad on a 320-high screen spans y 60..260; the click icon's top sits
        // at (320+200-50)/2 = 235 and the close icon's bottom at (320-200+50)/2 = 85.
        g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        // adState starts at 1, which picks clickIcon with closeIcon1; any other value swaps in the
        // alternate pair at the same places.
        if (adState == 1) {
            g.drawImage(clickIcon, screenWidth, (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
            g.drawImage(closeIcon1, 0, (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(clickIcon1, screenWidth, (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
            g.drawImage(closeIcon, 0, (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    /**
     * Click box: right-most icon width, y 235..285 in the example. Close box: y 35..110. Both are
     * checked independently, and clearing adImage lets the next delivery fill the slot.
     */
    public final void handleTouch(int x, int y) {
        if (x < screenWidth && x > screenWidth - clickIcon.getWidth() && y > (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2 && y < (screenHeight + adImage.getHeight() + clickIcon.getHeight()) / 2) {
            try {
                GameScreen.screenState = GameScreen.gameScreenState;
                GameScreen.adShown = true;
                // adImage is cleared only if platformRequest does not throw, so a failed request
                // keeps the ad.
                midlet.platformRequest(currentUrl);
                adImage = null;
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
            System.out.println("Touch Working");
        }

        if (x < closeIcon1.getWidth() && x > 0 && y > (screenHeight - adImage.getHeight() - clickIcon.getHeight()) / 2 && y < (screenHeight - adImage.getHeight()) / 2 + clickIcon.getHeight()) {
            GameScreen.screenState = GameScreen.levelButtonsState;
            if (GameScreen.soundOn == 1 && ApplicationMidlet.isSoundOn) {
                GameScreen.soundPlayer.stopBg();
            }
            adImage = null;
        }
    }

    public final void adsReceived(Vector adApp) {
        // Element 0 is the image and element 1 its URL; a delivery is kept only if the waiting
        // slot is empty.
        if (pendingImage == null) {
            pendingImage = (Image) adApp.elementAt(0);
            pendingUrl = (String) adApp.elementAt(1);
        }

        // Example: while an ad shows, delivery A waits. After a close, the next delivery B is
        // dropped because A still waits, and A is shown.
        if (pendingImage != null && adImage == null) {
            adImage = pendingImage;
            currentUrl = pendingUrl;
            pendingImage = null;
            pendingUrl = "";
        }
        System.out.println("addImg :" + adImage);
        System.out.println("addImg1 :" + pendingImage);
    }

    public final void adsReceivedError(int errorCode) {
    }
}
