package unnamed;

/**
 * Level 2, drawn by GameScreen.drawLevelTwo: type 0 circle, 1 square, 2 the round the star test
 * follows, tied with ropes.
 */
public class Level2World extends ObjectWorld {

    /** Top of the round at the start of the level; the star is drawn at this height. */
    public int startY;
    public int drawX, drawY;

    public Level2World(ObjectWorld world) {
        super(world);
    }
}
