package unnamed;

/**
 * Level 3, drawn by GameScreen.drawLevelThree: type 0 square, 1 circle, 2 the round the star test
 * follows, 3 rectangle, tied with ropes.
 */
public class Level3World extends ObjectWorld {

    public int drawX, drawY;

    public Level3World(ObjectWorld world) {
        super(world);
    }
}
