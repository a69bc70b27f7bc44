package unnamed;

import javax.microedition.lcdui.Graphics;

import Physics.GameScreen;

/**
 * Level 4: type 0 big rectangle, 1 square, 2 the round the star test follows, 3 big square, 4
 * circle.
 */
public class Level4World extends ObjectWorld {

    /** Top of the round at the start of the level; the star is drawn at this height. */
    public int startY;

    public Level4World(ObjectWorld world) {
        super(world);
    }

    public void draw(Graphics g) {
        PhysicsBody[] bodies = bodies();
        for (int i = 0; i < bodyCount(); i++) {
            int type = bodies[i].getType().getId();
            if (type == 0) {
                Level1World.drawSlab(g, bodies[i], GameScreen.upperSlabSprite, GameScreen.rectBigShadowImage);
            }
            if (type == 1) {
                Level1World.drawBody(g, bodies[i], GameScreen.squareImage, GameScreen.squareShadowImage);
            }
            if (type == 2) {
                Level1World.follow(bodies[i], GameScreen.roundImage);
                Level1World.drawBody(g, bodies[i], GameScreen.roundImage, GameScreen.roundShadowImage);
            }
            if (type == 3) {
                Level1World.drawBody(g, bodies[i], GameScreen.squareBigImage, GameScreen.squareBigShadowImage);
            }
            if (type == 4) {
                Level1World.drawBody(g, bodies[i], GameScreen.circleImage, GameScreen.circleShadowImage);
            }
        }
        Level1World.drawStar(g, startY);
    }
}
