/*
 * Timer task that repaints the menu canvas and waits for the paint to finish on each tick.
 */
package Physics;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private MenuScreen canvas;

    public RepaintTask(MenuScreen canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
                        canvas.serviceRepaints();
    }
}
