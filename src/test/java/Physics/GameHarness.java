package Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.sound.sampled.Clip;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import unnamed.BillingClient;
import unnamed.ObjectWorld;

/**
 * Starts the game as its host does, MicroEmulator without a display, once a test class (each
 * test class runs in a JVM of its own). Input goes through the host's event queue to the shown
 * screen's own handlers, and what the screen shows is read off the host's display.
 */
public abstract class GameHarness {

    static ApplicationMidlet midlet;
    /** The URLs handed to platformRequest, as the host reports them. */
    static final Vector<String> opened = new Vector<String>();

    @BeforeClass
    public static void startGame() throws Exception {
        Message.addListener((level, title, text, error) -> opened.add(text.substring(text.indexOf("http"))));
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "--propertiesjad", "Physics.jad", "Physics.ApplicationMidlet"});
        midlet = ApplicationMidlet.instance;
        waitFor("the splash screen", () -> current() instanceof SplashScreen);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the host has handled every event queued so far, and those they queued. */
    static void settle() throws Exception {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            try {
                Display.getDisplay(midlet).callSerially(done::countDown);
            } catch (NullPointerException ended) {
                return; // the MIDlet has ended
            }
            done.await(10, TimeUnit.SECONDS);
        }
    }

    static void tap(int x, int y) throws Exception {
        host().pointerPressed(x, y);
        settle();
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            host().pointerReleased(x, y);
            settle();
        }
    }

    /** Chooses the command with this label on the shown screen, as its soft key would. */
    static void command(String label) throws Exception {
        waitFor("the command " + label, () -> find(label) != null);
        host().commandAction(find(label), current());
        settle();
    }

    /** The command with this label once the shown screen listens to its commands. */
    static Command find(String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        if (listener.invoke(current()) == null) {
            return null;
        }
        for (Object c : (Vector<?>) commands.invoke(current())) {
            if (((Command) c).getLabel().equals(label)) {
                return (Command) c;
            }
        }
        return null;
    }

    /** The colour the host's display shows at x, y, once the screen has repainted itself. */
    static int pixel(int x, int y) throws Exception {
        Thread.sleep(250);
        return pixelNow(x, y);
    }

    private static int pixelNow(int x, int y) throws Exception {
        int[] rgb = new int[1];
        CountDownLatch done = new CountDownLatch(1);
        // read between two paints, on the thread that paints
        Display.getDisplay(midlet).callSerially(() -> {
            ((Image) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage())
                    .getRGB(rgb, 0, 1, x, y, 1, 1);
            done.countDown();
        });
        done.await(10, TimeUnit.SECONDS);
        return rgb[0] & 0xffffff;
    }

    /** Whether the colour shows anywhere in the box from x0, y0 to x1, y1. */
    static boolean shows(int colour, int x0, int y0, int x1, int y1) throws Exception {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if (pixelNow(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Past the splash ad and the splash-menu screen, or back from the game, to the main menu. */
    static void toMainMenu() throws Exception {
        if (current() instanceof SplashScreen) {
            command("Option");
            command("Skip");
            waitFor("the splash-menu screen", () -> current() instanceof MenuScreen);
        }
        if (current() instanceof MenuScreen) {
            tap(120, 160);
        }
        for (int i = 0; i < 2 && current() instanceof GameScreen; i++) {
            tap(230, 310);
        }
        waitFor("the main menu", () -> current() instanceof MainMenuScreen);
    }

    /**
     * Whether one of the sound player's players (bgPlayer, giftPlayer or starPlayer) is playing,
     * read off the host's Java Sound clip behind it.
     */
    static boolean playing(String name) throws Exception {
        return clip(name).isRunning();
    }

    private static Clip clip(String name) throws Exception {
        Field player = SoundPlayer.class.getDeclaredField(name);
        player.setAccessible(true);
        Object hostPlayer = player.get(GameScreen.soundPlayer);
        Field clip = hostPlayer.getClass().getDeclaredField("clip");
        clip.setAccessible(true);
        return (Clip) clip.get(hostPlayer);
    }

    /** From the main menu: Play, then a level from the level menu (1 to 5). */
    static void playLevel(int level) throws Exception {
        if (!(current() instanceof GameScreen)) {
            toMainMenu();
            tap(120, 135);
            waitFor("the level menu", () -> current() == midlet.GameCanvas);
        }
        // Level buttons are 40 px tall with 10 px gaps from y 40.
        tap(120, 60 + 50 * (level - 1));
        if (GameScreen.adShown) {
            // back from another screen (the store) the canvas was hidden and pauses: resume
            tap(5, 160);
        }
    }

    /** Waits for the level to end and, past a full-screen ad, for the level buttons. */
    static void toLevelButtons() throws Exception {
        waitFor("the level to end", () -> GameScreen.screenState == GameScreen.levelButtonsState
                || GameScreen.screenState == 3);
        if (GameScreen.screenState == 3) {
            tap(20, 10);
        }
        assertEquals(GameScreen.levelButtonsState, GameScreen.screenState);
        waitFor("the left level button", () -> pixel(60, 160) == 0x4080ff);
    }

    /** The world of the level being played, as the game canvas holds it (boardLayerOne..Five). */
    static ObjectWorld world(String name) throws Exception {
        Field world = GameScreen.class.getDeclaredField(name);
        world.setAccessible(true);
        return (ObjectWorld) world.get(midlet.GameCanvas);
    }

    /** A store that answers paid, which only a test may put in place of the billing stand-in. */
    static class PaidClient extends BillingClient {

        private final InAppManager owner;

        PaidClient(InAppManager owner) {
            super(owner);
            this.owner = owner;
        }

        public void request(String url) {
            owner.purchaseAnswered(url.substring(url.lastIndexOf('/') + 1), true);
        }
    }

    /** From the main menu, buys a level through the store screen with a paid answer. */
    static void buy(int level) throws Exception {
        midlet.inApp.client = new PaidClient(midlet.inApp);
        playLevel(level);
        waitFor("the store screen", () -> current() instanceof Form);
        command("Buy");
        waitFor("the level menu", () -> current() == midlet.GameCanvas);
        assertTrue(LevelState.isLevelUnlocked(level));
    }

    /** Starts the MIDlet again in the same host, as a player would after leaving it. */
    static void restart() throws Exception {
        Field instance = Common.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((Common) instance.get(null)).initMIDlet(true);
        waitFor("the MIDlet again", () -> ApplicationMidlet.instance != midlet);
        midlet = ApplicationMidlet.instance;
        waitFor("the splash screen", () -> current() instanceof SplashScreen);
    }
}
