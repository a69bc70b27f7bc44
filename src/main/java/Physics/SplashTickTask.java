package Physics;

import java.util.TimerTask;

final class SplashTickTask extends TimerTask {

    private SplashScreen owner;

    public SplashTickTask(SplashScreen owner) {
        this.owner = owner;
    }

    /**
     * Each tick advances the animation and moves the splash text left by width/12. For example,
     * 240 gives 20 px per tick, and under 12 gives no slide.
     */
    public final void run() {
        if (owner.loadingSprite != null) {
            owner.loadingSprite.nextFrame();
        }

        owner.frameCounter++;
        owner.textX -= (owner.width / 12);
        // After 30 ticks the splash hands over to the main app or stops the midlet.
        if (owner.frameCounter >= 30) {
            if (owner.mainAppMode) {
                owner.midlet.startMainApp();
            } else {
                owner.midlet.midpStop();
            }
            owner.stopTimer();
        }
        owner.repaint();
        owner.serviceRepaints();
    }
}
