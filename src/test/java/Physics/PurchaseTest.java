/*
 * Checks how levels lock and unlock. LevelState reads the unlock flags, the level menu draws the
 * BUY colour on locked buttons, and InAppManager holds a pending product id while the store screen
 * is shown. Tests run in name order on one MIDlet: b and f open the store through still-locked
 * levels 2 and 4, c buys level 3 and then restarts the MIDlet, and f ends it.
 */
package Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest extends GameHarness {

    static final int BUY = 0x50f03c;

    /** Whether BUY is drawn on a level's button of the level menu. */
    static boolean buyShown(int level) throws Exception {
        pixel(0, 0);
        // Buttons start at y 40 and sit 50 pixels apart. For level 3, top is 140, so BUY is looked
        // for in x 120 to 190, y 160 to 180.
        int top = 40 + 50 * (level - 1);
        return shows(BUY, 120, top + 20, 190, top + 40);
    }

    @Test
    public void aOnlyLevelOneIsUnlockedAtFirst() throws Exception {
        toMainMenu();
        // (120, 135) on the main menu opens the level menu.
        tap(120, 135);
        assertTrue(LevelState.isLevelUnlocked(1));
        assertFalse(buyShown(1));
        for (int level = 2; level <= 5; level++) {
            assertFalse(LevelState.isLevelUnlocked(level));
            assertTrue(buyShown(level));
        }
    }

    @Test
    public void bAnUnpaidPurchaseLeavesTheLevelLocked() throws Exception {
        // Starting a locked level opens the store, a Form, instead of the game.
        playLevel(2);
        waitFor("the store screen", () -> current() instanceof Form);
        // 1218608 is level two's product id, as e shows.
        assertEquals("kept until the client has started", "1218608", InAppManager.getPending(midlet.inApp));
        // The billing client used here answers every request unpaid, so the level must stay
        // locked.
        command("Buy");
        waitFor("the level menu", () -> current() == midlet.GameCanvas);
        assertNull("replayed once the client started", InAppManager.getPending(midlet.inApp));
        assertEquals(GameScreen.menuScreenState, GameScreen.screenState);
        assertFalse(LevelState.isLevelUnlocked(2));
        assertTrue(buyShown(2));
    }

    @Test
    public void cAPaidPurchaseUnlocksTheLevelForGood() throws Exception {
        buy(3);
        assertFalse(buyShown(3));
        // Buying level three leaves level two locked, because each purchase covers only its own
        // level.
        assertTrue(buyShown(2));
        playLevel(3);
        assertEquals(GameScreen.gameScreenState, GameScreen.screenState);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        tap(80, 130);
        assertTrue(world("boardLayerThree").bodies()[0].isLifted());
        // The first back tap leaves the game for the level menu; the second, below, leads on to
        // the main menu.
        tap(230, 310);

        tap(230, 310);
        waitFor("the main menu", () -> current() instanceof MainMenuScreen);
        // (120, 185) on the main menu ends the MIDlet, so the restart shows that the unlock was
        // read back from storage.
        tap(120, 185);
        waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(midlet) == null);
        restart();
        toMainMenu();
        tap(120, 135);
        assertTrue(LevelState.isLevelUnlocked(3));
        assertFalse(buyShown(3));
    }

    @Test
    public void dOnlyTheStoredTextTrueUnlocks() {
        Storage.save("Level9", "false");
        assertFalse(LevelState.isLevelUnlocked(9));
        Storage.save("Level9", "yes");
        assertFalse(LevelState.isLevelUnlocked(9));
        Storage.save("Level9", "true");
        assertTrue(LevelState.isLevelUnlocked(9));
        assertFalse("nothing stored", LevelState.isLevelUnlocked(8));
    }

    @Test
    public void eProductIdsMapBackToTheirLevels() {
        String[] ids = {"1218608", "1218609", "1218610", "1218611"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i + 2, LevelState.levelForProductId(ids[i]));
        }
        // The id after level five's gives 0, meaning it belongs to no level.
        assertEquals(0, LevelState.levelForProductId("1218612"));
    }

    @Test
    public void fTheStoreExitCommandEndsTheMidlet() throws Exception {
        // Level four is still locked, because only level three was bought.
        playLevel(4);
        waitFor("the store screen", () -> current() instanceof Form);
        assertSame(midlet, InAppManager.getMidlet(midlet.inApp));
        command("Exit");
        waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}
