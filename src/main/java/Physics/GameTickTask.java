/*
 * Each tick advances the game only in the game state with no ad shown, but always repaints, so ads
 * and menus still draw.
 */
package Physics;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {

    private GameScreen gameCanvas;

    public GameTickTask(GameScreen gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    public final void run() {
        if (GameScreen.screenState == GameScreen.gameScreenState && !GameScreen.adShown) {
            gameCanvas.updateReady();
        }
        gameCanvas.repaint();
    }
}
