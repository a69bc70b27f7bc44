package Physics;

/**
 * While paused is set the game canvas hides the pause banner and the sound toggle.
 */
public final class ScoreBoard {

    public static boolean paused = false;

    public void reset() {
        paused = false;
    }
}
