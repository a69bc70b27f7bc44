/*
 * Drives the running game to check its ads: the splash ad and its commands, what a finished level
 * shows with and without a full-screen ad ready, how AdManager stores arriving ads, and the splash
 * going on when its ad fails. The tests share the one game the harness starts, so NAME_ASCENDING
 * and the letter prefixes set their order and each test begins on the screen the last one left.
 */
package Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest extends GameHarness {

    /**
     * Compared with pixel(), which drops alpha, so these are plain RGB values.
     */
    static final int AD = 0xffffff, CLICK_ICON = 0x40c040, CLOSE_ICON = 0x802020;

    static void winLevelOne() throws Exception {
        playLevel(1);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        tap(200, 130);
        waitFor("the level to end", () -> GameScreen.screenState != GameScreen.gameScreenState);
    }

    @Test
    public void aSplashShowsTheAdWhoseClickOpensItsUrl() throws Exception {
        waitFor("the splash ad", () -> find("Click") != null);
        assertEquals(AD, pixel(120, 160));
        assertTrue(find("Option") != null);
        command("Click");
        // URLs handed to the host land in opened; as the first test, this must be the only one so
        // far.
        waitFor("the ad's URL", () -> opened.size() == 1 && opened.get(0).startsWith("http://localhost/ad/"));
        command("Option");
        command("Skip");
        waitFor("the splash-menu screen", () -> current() instanceof MenuScreen);
    }

    @Test
    public void bALevelEndingWithNoAdReadyShowsTheLevelButtons() throws Exception {
        toMainMenu();
        // No full-screen ad may have arrived yet; test c waits for one instead.
        assertNull(AdManager.adImage);
        winLevelOne();
        assertEquals(GameScreen.levelButtonsState, GameScreen.screenState);
        toLevelButtons();
        tap(60, 160);
    }

    @Test
    public void cALevelEndingWithAnAdReadyShowsItUntilClickedOrClosed() throws Exception {
        waitFor("a full-screen ad", () -> AdManager.adImage != null);
        winLevelOne();
        // State 3 is the full-screen ad, the other end state toLevelButtons accepts.
        assertEquals(3, GameScreen.screenState);
        assertEquals(AD, pixel(120, 160));
        assertEquals(CLICK_ICON, pixel(220, 310));
        assertEquals(CLOSE_ICON, pixel(20, 10));

        // the click icon opens the ad and returns to the game, paused
        Field url = AdManager.class.getDeclaredField("currentUrl");
        // currentUrl is private, so it is read by reflection to know which URL the click must
        // open.
        url.setAccessible(true);
        String adUrl = (String) url.get(adManager());
        // the icon's right part lies under the back button, which the press reaches first
        tap(195, 310);
        waitFor("the ad's URL", () -> opened.contains(adUrl));
        // back in the game, paused; as the level is over it goes on to the level buttons
        toLevelButtons();
        tap(60, 160);

        // the next ad moves up into the freed slot; the close icon leads to the level buttons
        waitFor("the next full-screen ad", () -> AdManager.adImage != null);
        winLevelOne();
        tap(20, 10);
        assertEquals(GameScreen.levelButtonsState, GameScreen.screenState);
    }

    @Test
    public void dAdManagerKeepsOneAdOnScreenAndOneSpare() throws Exception {
        AdManager ads = adManager();
        Field spare = AdManager.class.getDeclaredField("pendingImage");
        spare.setAccessible(true);
        // Both slots are cleared first so ads left by earlier tests do not decide the outcome; the
        // spare is static, hence the null target.
        AdManager.adImage = null;
        spare.set(null, null);

        Image first = Image.createImage(240, 320), second = Image.createImage(240, 320),
                third = Image.createImage(240, 320);
        ads.adsReceived(ad(first, "http://localhost/1"));
        assertSame("promoted at once to the empty screen slot", first, AdManager.adImage);
        assertNull(spare.get(null));
        ads.adsReceived(ad(second, "http://localhost/2"));
        assertSame(first, AdManager.adImage);
        assertSame("kept as the spare", second, spare.get(null));
        ads.adsReceived(ad(third, "http://localhost/3"));
        // With the screen slot and the spare both taken, the third ad changes neither.
        assertSame("both slots full: dropped", second, spare.get(null));
    }

    static AdManager adManager() throws Exception {
        // The manager is a private field of the running game canvas.
        Field field = GameScreen.class.getDeclaredField("fullScreenAd");
        field.setAccessible(true);
        return (AdManager) field.get(midlet.GameCanvas);
    }

    static Vector<Object> ad(Image image, String url) {
        Vector<Object> ad = new Vector<Object>();
        ad.addElement(image);
        ad.addElement(url);
        return ad;
    }

    @Test
    public void eSplashGoesOnByItselfWhenTheAdFails() throws Exception {
        // Restarts for a fresh splash, since earlier tests moved past it.
        restart();
        SplashScreen splash = (SplashScreen) current();
        // Calls the failure callback directly, as the ad SDK would.
        splash.adsReceivedError(1);
        waitFor("the splash-menu screen", () -> current() instanceof MenuScreen);
    }
}
