/*
 * Plays the game's three sounds: looping background music and two one-shot effects, each from its
 * own bundled file. Callers only start or stop them. Every MediaException and IOException is
 * printed and not passed on to the caller.
 */
package Physics;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * All three players are created, realized and prefetched in the constructor, so start has no
 * loading delay during play. A player that could not be created stays null and is skipped.
 */
public final class SoundPlayer {

    private Player bgPlayer;
    private Player giftPlayer;
    /**
     * Package-private, unlike the other two players, so code in this package can reach it
     * directly.
     */
    Player starPlayer;
    public SoundPlayer() {
        try {
            bgPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bg.wav"), "audio/x-wav");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        if (bgPlayer != null) {
            // -1 loops without end; the loop count must be set before the player starts.
            bgPlayer.setLoopCount(-1);
            try {
                bgPlayer.realize();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
            // A realize failure is printed, and prefetch is still tried.
            try {
                bgPlayer.prefetch();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }

        try {
            giftPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gift.wav"), "audio/x-wav");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        if (giftPlayer != null) {
            // A loop count of 1 plays the clip once per start.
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
        }

         try {
            // The star effect is MP3, unlike the two WAV files, so it needs a device that decodes
            // audio/mpeg.
            starPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/star.mp3"), "audio/mpeg");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        if (starPlayer != null) {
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

    }

    public final void playBg() {
        try {
            if (bgPlayer != null) {
                // After stopBg, start resumes from where the music paused rather than from the
                // beginning.
                bgPlayer.start();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void stopBg() {
        try {
            if (bgPlayer != null) {
                // Stop pauses at the current position; the null check keeps a missing player from
                // throwing.
                bgPlayer.stop();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void playGift() {
        try {
            if (giftPlayer != null) {
                // A null player, left by a failed load, makes this a no-op.
                giftPlayer.start();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void playStar() {
        try {
            if (starPlayer != null) {
                starPlayer.start();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
    public final void stopStar() {
        try {
            if (starPlayer != null) {
                starPlayer.stop();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
