package Physics;

/**
 *
 * All configuration related variables are stored in this class
 */
public final class GameConfig {

    /**
     * Determines game screen width.
     */
    public static int screenWidth = 240;
    /**
     * Determines game screen height.
     */
    public static int screenHeight = 320;
    /**
     * These values are read once when this class is first loaded.
     */
    public static String website = "www.gamestudio.example";
    /**
     * This holds the descriptor value only if the ApplicationMidlet constructor has already run.
     */
    public static String store = ApplicationMidlet.store;
    public static String appId = ApplicationMidlet.App_ID;
    public static String privacyPolicyUrl = "http://www.gamestudio.example/privacy-policy.html";
}
