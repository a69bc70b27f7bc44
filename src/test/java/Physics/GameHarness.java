package Physics;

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

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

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
        midlet = ApplicationMidlet.Jigsaw;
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
            Display.getDisplay(midlet).callSerially(done::countDown);
            done.await(10, TimeUnit.SECONDS);
        }
    }

    static void tap(int x, int y) throws Exception {
        host().pointerPressed(x, y);
        host().pointerReleased(x, y);
        settle();
    }

    /** Chooses the command with this label on the shown screen, as its soft key would. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                host().commandAction((Command) c, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static boolean hasCommand(String label) throws Exception {
        try {
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            for (Object c : (Vector<?>) commands.invoke(current())) {
                if (((Command) c).getLabel().equals(label)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** The colour the host's display shows at x, y, after the next repaint. */
    static int pixel(int x, int y) throws Exception {
        host().repaint();
        settle();
        Image shown = (Image) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        int[] rgb = new int[1];
        shown.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Past the splash ad and the splash-menu screen, or back from the game, to the main menu. */
    static void toMainMenu() throws Exception {
        if (current() instanceof SplashScreen) {
            waitFor("the splash ad", () -> hasCommand("Option"));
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
    }
}
