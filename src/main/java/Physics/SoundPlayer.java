package Physics;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * All three players are created, realized and prefetched in the constructor, so start has no
 * loading delay during play.
 */
public final class SoundPlayer {

    private Player bgPlayer;
    private Player giftPlayer;
    Player starPlayer;
    public SoundPlayer() {
        try {
            bgPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bg.wav"), "audio/x-wav");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        // A loop count of -1 repeats the background track until stopBg is called.
        bgPlayer.setLoopCount(-1);
        try {
            bgPlayer.realize();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        try {
            bgPlayer.prefetch();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

        try {
            giftPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gift.wav"), "audio/x-wav");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        // The one-shot effects play once per start call.
        giftPlayer.setLoopCount(1);
        try {
            giftPlayer.realize();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        try {
            giftPlayer.prefetch();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

         try {
            starPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/star.mp3"), "audio/mpeg");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        starPlayer.setLoopCount(1);
        try {
            starPlayer.realize();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        try {
            starPlayer.prefetch();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

    }

    public final void playBg() {
        try {
            bgPlayer.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void stopBg() {
        try {
            bgPlayer.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void playGift() {
        try {
            giftPlayer.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void playStar() {
        try {
            starPlayer.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Stopping an already stopped player has no effect, so this may be called freely.
     */
    public final void stopStar() {
        try {
            starPlayer.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
