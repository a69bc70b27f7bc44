/*
 * Plays levels one to five by tapping screen points and reading back pixel colours, and checks the
 * bodies of each level's ObjectWorld against what the screen shows. JUnit runs the methods in name
 * order, and they all share one running MIDlet, so each test starts where the previous one
 * stopped. For example, d never starts a level: it plays the level two replay that c opened with
 * the right level button. Banners are recognised by sampling fixed points, the centre (120, 160)
 * and the banner row (120, 106), and comparing the colour exactly.
 */
package Physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ObjectWorld;
import unnamed.PhysicsBody;

/**
 * The letter that starts each method name fixes the run order; renaming a method can put it before
 * the state it depends on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelsTest extends GameHarness {

    /**
     * Each value must equal the colour drawn at the sampled point, since every check is an exact
     * comparison.
     */
    static final int READY = 0xf0f040, ICE = 0xb0e8ff, FIELD = 0x2b4f6b, WIN = 0x30c030,
            LIFE_LOST = 0xc03030, PAUSE = 0xa0a0a0, COUNTER = 0xffffff;

    @Test
    public void aLevelOneIsWonWhenTheSquareDropsOffUntouched() throws Exception {
        toMainMenu();
        // Timed before playLevel, so the measured span runs from the level request until the ready
        // banner is gone.
        long start = System.currentTimeMillis();
        playLevel(1);
        assertEquals(READY, pixel(120, 160));
        ObjectWorld world = world("boardLayerOne");
        PhysicsBody slab = world.bodies()[0], square = world.bodies()[1];
        // This taps the square's own spot while the banner still shows; the assertion proves the
        // tap was dropped, not queued.
        tap(200, 130);
        assertFalse("taps wait for the ready banner", square.isLifted());
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        long ready = System.currentTimeMillis() - start;
        // The 700 to 4000 ms window allows for harness and scheduling slack around a banner of
        // about a second.
        assertTrue("ready for about a second: " + ready, ready > 700 && ready < 4000);

        // the slab's box reaches past the square's: a tap below the square lifts the slab alone
        assertEquals(ICE, pixel(200, 150));
        // level with the slab but far to its left: one frame of the slab's strip is its box
        tap(20, 150);
        assertFalse(slab.isLifted());
        // (200, 180) is below the square's centre at y 130 but still inside the slab's box, so
        // only the slab is lifted.
        tap(200, 180);
        assertTrue(slab.isLifted());
        assertFalse(square.isLifted());
        // Waits until the slab's centre passes y 330, below the 320-pixel-high screen these tests
        // use.
        waitFor("the slab to fall", () -> slab.getPosition().getY() > 330);
        // An unlifted square keeps its place exactly, so the check is an equality, not a range.
        assertEquals("the square holds its place", 130, square.getPosition().getY());
        assertEquals(FIELD, pixel(200, 155));

        tap(200, 130);
        assertTrue(square.isLifted());
        waitFor("the win banner", () -> pixel(120, 106) == WIN);
        // followedY past screenHeight shows the view followed the square off the bottom of the
        // screen.
        assertTrue(GameScreen.followedY > GameScreen.screenHeight);
        toLevelButtons();

        // left button: replay from the level menu
        tap(60, 160);
        assertEquals(GameScreen.menuScreenState, GameScreen.screenState);
    }

    @Test
    public void bRightLevelButtonReplaysAtOnce() throws Exception {
        // Level one is playable without buying, and a left the game on the level menu.
        playLevel(1);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        tap(200, 130);
        toLevelButtons();
        tap(170, 160);
        assertEquals(GameScreen.gameScreenState, GameScreen.screenState);
        PhysicsBody square = world("boardLayerOne").bodies()[1];
        assertFalse("the level starts again from its file", square.isLifted());
        assertEquals(130, square.getPosition().getY());
        // The bottom-right back button leaves the game, so c starts from the level menu.
        tap(230, 310);
    }

    @Test
    public void cLevelTwoLosesALifeWhenTheBallSwingsIntoTheStar() throws Exception {
        buy(2);
        playLevel(2);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        ObjectWorld world = world("boardLayerTwo");
        // Bodies are indexed in level-file order: 0 is the ball and 1 is its anchor.
        PhysicsBody ball = world.bodies()[0], anchor = world.bodies()[1];
        tap(200, 150);
        assertTrue(ball.isLifted());
        waitFor("the life-lost banner", () -> pixel(120, 106) == LIFE_LOST);
        // the rope held the ball on its swing
        int dx = ball.getPosition().getX() - anchor.getPosition().getX();
        int dy = ball.getPosition().getY() - anchor.getPosition().getY();
        // At the moment the life is lost, the ball is still within 112 pixels of the anchor's
        // centre.
        assertTrue(Math.sqrt(dx * dx + dy * dy) < 112);
        toLevelButtons();
        // The right button replays level two, which d then plays.
        tap(170, 160);
    }

    @Test
    public void dLevelTwoIsWonWhenTheAnchorFallsFirst() throws Exception {
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        // (140, 60) lifts the anchor first; the 1.5 s sleep lets it fall before the ball is
        // lifted.
        tap(140, 60);
        Thread.sleep(1500);
        tap(200, 150);
        waitFor("the win banner", () -> pixel(120, 106) == WIN);
        toLevelButtons();
        tap(60, 160);
    }

    @Test
    public void eLevelsThreeToFiveArePlayedFromTheirFiles() throws Exception {
        buy(3);
        playLevel(3);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        // Lifting only the body at (80, 130) loses the level; the replay wins by first lifting
        // (150, 60), then waiting 1.5 s.
        tap(80, 130);
        waitFor("the life-lost banner", () -> pixel(120, 106) == LIFE_LOST);
        toLevelButtons();
        tap(170, 160);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        tap(150, 60);
        Thread.sleep(1500);
        tap(80, 130);
        waitFor("the win banner", () -> pixel(120, 106) == WIN);
        toLevelButtons();
        tap(60, 160);

        buy(4);
        playLevel(4);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        // left of the big rectangle, within its height
        tap(5, 240);
        assertFalse(world("boardLayerFour").bodies()[1].isLifted());
        tap(200, 100);
        waitFor("the win banner", () -> pixel(120, 106) == WIN);
        toLevelButtons();
        tap(60, 160);

        buy(5);
        playLevel(5);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        // A single tap on level five's body is enough to win.
        tap(60, 130);
        waitFor("the win banner", () -> pixel(120, 106) == WIN);
        toLevelButtons();
        tap(60, 160);
    }

    @Test
    public void fAHiddenLevelPausesAndResumesAfterTheCountdown() throws Exception {
        playLevel(5);
        waitFor("the ready banner to go", () -> !GameScreen.readyShowing);
        PhysicsBody rectangle = world("boardLayerFive").bodies()[0];
        // hideNotify runs on the display's event thread through callSerially, as when the canvas
        // is hidden.
        Display.getDisplay(midlet).callSerially(() -> midlet.GameCanvas.hideNotify());
        assertEquals(PAUSE, pixel(120, 160));
        // A tap while paused starts the countdown drawn in COUNTER but lifts nothing.
        tap(60, 130);
        assertFalse("no play while paused", rectangle.isLifted());
        assertEquals(COUNTER, pixel(120, 160));
        waitFor("the countdown to end", () -> pixel(120, 160) != COUNTER);
        // Only after the countdown ends does the same tap lift the rectangle.
        tap(60, 130);
        assertTrue(rectangle.isLifted());
        waitFor("the win banner", () -> pixel(120, 106) == WIN);
    }
}
