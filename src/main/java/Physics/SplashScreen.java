/*
 * Shows a splash canvas that loads an ad through AdView, painting scrolling-position text and a
 * loading strip until the result arrives. A received image replaces them, with commands to open
 * the ad link or reach options. In main-app mode the options lead to Skip, which starts the main
 * app; otherwise they lead to Exit, which stops the midlet. A missing image or a load error moves
 * on at once, and each outcome cancels the 500 ms repaint timer that start schedules.
 */
package Physics;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdView;

public final class SplashScreen extends Canvas implements AdListener, CommandListener {
    private static AdView adView;
    /** The image served by the ad loader/manager. */
    private Image adImage = null;
    /** The url where the adView directs the user when the splash screen is clicked. */
    private String adUrl;
    // this is ad image text that we display while loading the ad image.
    private String splashText = "Example Studio believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@studio.example";
    /** Flag indicating whether ApplicationMidlet should be started from here. */
    boolean mainAppMode = true;
    ApplicationMidlet midlet;
    /** Screen width and height. */
    int width = getWidth();
    private int height = getHeight();
    /** A command to click on the ad image. */
    private Command clickCommand;
    /** A command to pull up the options menu. */
    private Command optionCommand;
    /** A command to skip the ad and start the app immediately. */
    private Command skipCommand;
    /** A command to exit the game. */
    private Command exitCommand;
    private Command optionCommandAlt;
    private Timer repaintTimer;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    int frameCounter = 0;
    /**
     * Left edge of the loading text, starting three quarters of the way across the screen.
     */
    public int textX = width * 3 / 4;

    /**
     * Keeps the fill and centring in paint in step with the current canvas size.
     */
    public void sizeChanged(int w, int h) {
        height = h;
        width = w;
    }
    ///////////////  LOANDING ANIMATION PARAMETERS TO LOAD/SHOW ADS /////////////// 
   private Image loadingImage;
    public Sprite loadingSprite;
    private int[] loadingFrames = {0, 1, 2, 3, 4, 5,6,7,8,9,10,11};
    
    public SplashScreen() {
        try {
            // The strip is scaled to 12 frames of loadingWidth each, and the sprite cuts it back
            // into those 12 frames; a failed load leaves loadingSprite null, which paint checks.
            int loadingWidth  = (int) (width * (0.14583333333333334d)); 
            loadingImage = ImageUtil.resize(Image.createImage("/res/loading.png"), loadingWidth*12, (int) (height * (0.109375)));
            loadingSprite = new Sprite(loadingImage, loadingImage.getWidth() / 12, loadingImage.getHeight());
            loadingSprite.setFrameSequence(loadingFrames);
        } catch (Exception e) {
        }
    }

    /**
     * Must run before any ad callback, since adsReceived and adsReceivedError use midlet. Each
     * call builds a new AdView, but the repaint timer is only created when none exists; stopTimer
     * clears it so a later start schedules a new one.
     */
    public void start(ApplicationMidlet midlet, boolean mainApp) {
        frameCounter = 0;
        this.midlet = midlet;
        width = getWidth();
        height = getHeight();
        mainAppMode = mainApp;

        // Registers this screen as the AdListener for the result of the load.
        adView = new AdView(this.midlet, GameConfig.appId, width, height, this, GameConfig.store, "true");

        adView.load();

        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new SplashTickTask(this), 500, 500);
        }
    }

    protected void paint(Graphics g) {
        // Two store builds get black text on white; every other store gets white text on black.
        if (GameConfig.store.equals("nokia1") || GameConfig.store.equals("nokia_cn1")) {
            g.setColor(255, 255, 255); // white
        } else {
            g.setColor(0, 0, 0); // black
        }
        g.fillRect(0, 0, width, height);

        g.setFont(textFont);
        if (GameConfig.store.equals("nokia1") || GameConfig.store.equals("nokia_cn1")) {
            g.setColor(0, 0, 0); // black
        } else {
            g.setColor(255, 255, 255); // white

        }

        // Once an ad image has arrived it replaces both the text and the loading animation.
        if (adImage != null) {
            g.drawImage(adImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            g.drawString(splashText, textX, height / 3, Graphics.TOP | Graphics.LEFT);
            // width / 24 is half of one frame, since the strip is 12 frames wide, so the current
            // frame is centred. Without the loading strip only the text is drawn.
            if (loadingSprite != null) {
                loadingSprite.setPosition(width /2 - loadingImage.getWidth()/24 ,height / 2 - loadingImage.getHeight()/2);
                loadingSprite.paint(g);
            }
        }
        
    }

    /**
     * Cancelling and nulling the timer ends the periodic task and lets start schedule a new one.
     */
    final void stopTimer() {
        // Cancel timer
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
        }
    }

    /**
     * Clears every command this screen may have added before a new set goes up; any exception is
     * printed and ignored.
     */
    private void removeCommands() {

        try {
            removeCommand(clickCommand);
            removeCommand(optionCommand);
            removeCommand(skipCommand);
            removeCommand(optionCommandAlt);
            removeCommand(exitCommand);

        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }
    }

    /**
     * The vector carries the ad image at index 0 and its link at index 1. With no image the screen
     * moves on just as on an error; with one it stays up with Click and an Option command.
     */
    public void adsReceived(Vector v) {
        adImage = (Image) v.elementAt(0);
        adUrl = (String) v.elementAt(1);

        if (adImage == null) {
            if (mainAppMode) {
                midlet.startMainApp();
            } else {
                midlet.midpStop();
            }
            stopTimer();
        } else {

            // Main-app mode gets the Option command that later offers Skip; the other mode gets
            // the alternate one that offers Exit.
            if (mainAppMode) {
                repaint();
                serviceRepaints();
                removeCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(optionCommand);
                setCommandListener(this);

            } else {
                repaint();
                serviceRepaints();
                removeCommands();

                clickCommand = new Command("Click", Command.OK, 1);
                optionCommandAlt = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);

                addCommand(optionCommandAlt);
                setCommandListener(this);

            }
            stopTimer();
        }
    }

    /**
     * A failed load leaves the splash at once, entering the main app or stopping the midlet
     * depending on the mode.
     */
    public void adsReceivedError(int error) {
        if (mainAppMode) {
            midlet.startMainApp();
        } else {
            midlet.midpStop();
        }

        stopTimer();
    }

    /**
     * Commands are matched by identity, so only the instances created here react. Click hands the
     * ad link to the platform and stays on this screen, while both option commands swap the menu
     * for a single Skip or Exit.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == clickCommand) {
            try {
                // A ConnectionNotFoundException is only printed, and the splash stays as it is.
                midlet.platformRequest(adUrl);
            } catch (ConnectionNotFoundException ex) {
                System.out.println("Exception commandAction : " + ex);
            }
        }
        if (c == optionCommand) {
            repaint();
            serviceRepaints();

            removeCommands();
            skipCommand = new Command("Skip", Command.CANCEL, 3);
            addCommand(skipCommand);
            setCommandListener(this);
        }
        if (c == optionCommandAlt) {
            repaint();
            serviceRepaints();

            removeCommands();
            exitCommand = new Command("Exit", Command.EXIT, 3);
            addCommand(exitCommand);
            setCommandListener(this);
        }
        if (c == skipCommand) {
            midlet.startMainApp();
        }
        if (c == exitCommand) {
            midlet.midpStop();
        }
    }
}
