/*
 * Holds global menu toggles for music, sound, vibration and tutorial completion as static flags;
 * constructing an instance clears the first three and leaves tutorialDone as it was.
 */
package Physics;

import javax.microedition.lcdui.Font;

public final class Settings {

    private static int baseSize = GameConfig.screenWidth;

    // Preloads the small and medium menu fonts.
    static {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    public static boolean musicOn = false;
    public static boolean soundOn = false;
    public static boolean vibrateOn = false;
    public static boolean tutorialDone = false;

    public Settings() {
        resetFlags();
    }

    public void resetFlags() {

        vibrateOn = false;
        musicOn = false;
        soundOn = false;
    }
}
