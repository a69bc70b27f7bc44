package Physics;

import java.util.TimerTask;

final class MenuTickTask extends TimerTask {

    private SplashScreen owner;

    public MenuTickTask(SplashScreen owner) {
        this.owner = owner;
    }

    /**
     * Each tick advances the animation and slides by slideHeight/12. For example, 240 gives 20 px
     * per tick, and under 12 gives no slide.
     */
    public final void run() {
        owner.animSprite.nextFrame();

        owner.frameCount++;
        owner.slideY -= (owner.slideHeight / 12);
        // After 30 ticks the splash hands over to the main app or stops the midlet.
        if (owner.frameCount >= 30) {
            if (owner.startMain) {
                owner.midlet.startMainApp();
            } else {
                owner.midlet.midpStop();
            }
            owner.finish();
        }
        owner.repaint();
        owner.serviceRepaints();
    }
}
