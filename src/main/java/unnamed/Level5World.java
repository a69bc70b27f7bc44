package unnamed;

/**
 * Level 5, drawn by GameScreen.drawLevelFive: type 0 rectangle5, 1 rectangle, 2 circle5, 3 the
 * round the star test follows.
 */
public class Level5World extends ObjectWorld {

    public Level5World(ObjectWorld world) {
        super(world);
    }
}
