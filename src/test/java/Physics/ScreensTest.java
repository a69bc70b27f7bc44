/*
 * Checks the screens around play: the splash, the main and level menus, the sound toggle, the ad
 * banners and the URLs they open, the orientation message, image scaling, and a splash whose
 * loading image is missing. Tests run in name order, and an uppercase letter sorts before a
 * lowercase one. So the order is aStart, anotherScreenSize, bSound, bannersAre, resize, splash,
 * each starting from the screen its predecessor left.
 */
package Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest extends GameHarness {

    static final int BANNER = 0xffffff, DEFAULT_BANNER = 0x3050a0, FIELD = 0x2b4f6b;

    @Test
    public void aStartLeadsThroughTheMenusToTheLevelMenuAndBack() throws Exception {
        SplashScreen splash = (SplashScreen) current();
        // Waits for at least one tick of the splash animation before it moves on.
        waitFor("the loading animation", () -> splash.frameCounter > 0);
        assertTrue("the splash text scrolls", splash.textX < 180);
        toMainMenu();
        // before the first refresh has answered the bars show the default banner
        assertEquals(DEFAULT_BANNER, pixel(120, 10));
        assertEquals("http://www.studio.example/", MainMenuScreen.bottomAdUrl);
        tap(120, 135);
        assertSame(midlet.GameCanvas, current());
        assertEquals(GameScreen.menuScreenState, GameScreen.screenState);
        assertEquals("level menu button", 0xc8c8c8, pixel(60, 100));

        // the back button in the bottom-right corner leads from the level menu to the main menu
        tap(230, 310);
        waitFor("the main menu", () -> current() instanceof MainMenuScreen);
        // Calling startApp again, as the platform does on resume, must leave the current screen
        // unchanged.
        midlet.startApp();
        settle();
        assertTrue("resumed on the main menu", current() instanceof MainMenuScreen);
    }

    @Test
    public void bSoundToggleMutesAndUnmutesTheMusicAndBackLeavesTheLevel() throws Exception {
        playLevel(1);
        assertEquals(GameScreen.gameScreenState, GameScreen.screenState);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        // (10, 312) is the sound toggle in the bottom-left corner; soundOn goes from 1 to 0, and
        // the music player stops.
        tap(10, 312);
        assertEquals(0, GameScreen.soundOn);
        assertFalse(playing("bgPlayer"));
        // the host's player closes once stopped, so the music cannot be heard again here
        tap(10, 312);
        assertEquals(1, GameScreen.soundOn);

        // Resuming during play must keep the game canvas current.
        midlet.startApp();
        settle();
        assertSame("resumed in the game", midlet.GameCanvas, current());
        tap(230, 310);
        assertEquals(GameScreen.menuScreenState, GameScreen.screenState);
        assertSame(midlet.GameCanvas, current());
    }

    @Test
    public void bannersAreDrawnAndOpenTheirUrls() throws Exception {
        toMainMenu();
        // Ad URLs point at localhost only once an ad reply has arrived, so these waits mark both
        // banners as loaded.
        waitFor("the ad banners", () -> MainMenuScreen.topAdUrl.startsWith("http://localhost/"));
        waitFor("the bottom banner", () -> MainMenuScreen.bottomAdUrl.startsWith("http://localhost/"));
        assertEquals(BANNER, pixel(120, 10));
        assertEquals(BANNER, pixel(120, 300));
        tap(120, 10);
        waitFor("the top banner's URL", () -> opened.contains(MainMenuScreen.topAdUrl));

        tap(120, 135);
        assertEquals("level menu banner", BANNER, pixel(120, 300));
        // Cleared so the next wait sees only the URL opened by the tap at (120, 29), which is
        // inside the level menu's top band.
        opened.clear();
        tap(120, 29);
        waitFor("the top banner's URL", () -> opened.contains(MainMenuScreen.topAdUrl));
        assertEquals("a tap in the band starts no level", GameScreen.menuScreenState, GameScreen.screenState);
        playLevel(1);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        assertEquals("banner in play", BANNER, pixel(120, 10));
        assertEquals(FIELD, pixel(20, 100));
        tap(120, 300);
        // A bottom-banner tap during play first marks the ad as shown, and only then is its URL
        // opened.
        assertTrue("a running game pauses first", GameScreen.adShown);
        waitFor("the bottom banner's URL", () -> opened.contains(MainMenuScreen.bottomAdUrl));
        tap(230, 310);
    }

    @Test
    public void anotherScreenSizeShowsTheOrientationMessage() throws Exception {
        toMainMenu();
        tap(120, 135);
        assertNotEquals(0x191919, pixel(5, 5));
        // sizeChanged runs on the event thread; the landscape 320 by 240 size shows the message,
        // and the return to 240 by 320 removes it.
        Display.getDisplay(midlet).callSerially(() -> midlet.GameCanvas.sizeChanged(320, 240));
        assertEquals("the orientation message", 0x191919, pixel(5, 5));
        Display.getDisplay(midlet).callSerially(() -> midlet.GameCanvas.sizeChanged(240, 320));
        assertNotEquals(0x191919, pixel(5, 5));
    }

    @Test
    public void resizeScalesAndKeepsTransparency() {
        // The 2 by 1 source has an opaque left pixel and a fully transparent right pixel. Scaled
        // to 4 by 3, columns 0 and 1 cover the left pixel and columns 2 and 3 the right one. So
        // out[5] (column 1, row 1) is opaque, out[11] (column 3, row 2) has alpha 0, and out[6]
        // differs from out[5].
        int[] argb = {0xff0000ff, 0x00000000};
        Image scaled = ImageUtil.resize(Image.createRGBImage(argb, 2, 1, true), 4, 3);
        assertEquals(4, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
        int[] out = new int[12];
        scaled.getRGB(out, 0, 4, 0, 0, 4, 3);
        assertEquals(0xff0000ff, out[5]);
        assertEquals(0, out[11] >>> 24);
        assertNotEquals(out[5], out[6]);
    }

    @Test
    public void splashWithoutItsLoadingImageStillTicks() throws Exception {
        File image = new File(SplashScreen.class.getResource("/res/loading.png").toURI());
        File hidden = new File(image.getPath() + ".hidden");
        // The image is renamed so that restart cannot find it; finally restores it even if restart
        // throws, so later runs still have it.
        assertTrue(image.renameTo(hidden));
        try {
            restart();
        } finally {
            hidden.renameTo(image);
        }
        SplashScreen splash = (SplashScreen) current();
        assertNull(splash.loadingSprite);
        // Painting onto an off-screen image checks that paint copes with a null loadingSprite.
        splash.paint(Image.createImage(240, 320).getGraphics());
        waitFor("the splash's ticks", () -> splash.frameCounter > 0);
    }
}
