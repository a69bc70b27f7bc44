package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Physics.GameScreen;

/**
 * Level 1: type 1 is the square the star test follows, type 2 the lower slab. Also holds the
 * drawing helpers the other levels share.
 */
public class Level1World extends ObjectWorld {

    /** Top of the followed body at the start of the level; the star is drawn at this height. */
    public int startY;

    public Level1World(ObjectWorld world) {
        super(world);
    }

    public void draw(Graphics g) {
        PhysicsBody[] bodies = bodies();
        for (int i = 0; i < bodyCount(); i++) {
            int type = bodies[i].getType().getId();
            if (type == 1) {
                follow(bodies[i], GameScreen.squareImage);
                drawBody(g, bodies[i], GameScreen.squareImage, GameScreen.squareShadowImage);
            }
            if (type == 2) {
                drawSlab(g, bodies[i], GameScreen.lowerSlabSprite, GameScreen.lowerSlabShadowImage);
            }
        }
        drawStar(g, startY);
    }

    /** Keeps the followed body's top-left corner in followedX, followedY for the star test. */
    static void follow(PhysicsBody body, Image image) {
        GameScreen.followedX = body.getPosition().getX() - image.getWidth() / 2;
        GameScreen.followedY = body.getPosition().getY() - image.getHeight() / 2;
    }

    /** Draws the image turned with the body, centred on it, and the shadow over it until lifted. */
    static void drawBody(Graphics g, PhysicsBody body, Image image, Image shadow) {
        int angle = Angles.toDegrees((long) body.getAngle());
        int x = body.getPosition().getX() - image.getWidth() / 2;
        int y = body.getPosition().getY() - image.getHeight() / 2;
        drawRotated(image, angle, g, x, y);
        if (!body.isLifted()) {
            drawRotated(shadow, angle, g, x, y);
        }
    }

    /** Slab sprites are centred on the body; the shadow covers the body until it is lifted. */
    static void drawSlab(Graphics g, PhysicsBody body, Sprite sprite, Image shadow) {
        int x = body.getPosition().getX();
        int y = body.getPosition().getY();
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
        sprite.paint(g);
        if (!body.isLifted()) {
            drawRotated(shadow, Angles.toDegrees((long) body.getAngle()), g,
                    x - shadow.getWidth() / 2, y - shadow.getHeight() / 2);
        }
    }

    /** The star sits left of centre by a third of its width, as on level 2. */
    static void drawStar(Graphics g, int y) {
        Sprite star = GameScreen.starSprite;
        star.setPosition(GameScreen.screenWidth / 2 - star.getWidth() / 2 - star.getWidth() / 3, y);
        star.paint(g);
    }

    /**
     * Draws the image turned clockwise by degrees about its centre, its top-left at x, y. The
     * turned image keeps the same box, so corners that turn out of it are cut.
     */
    public static void drawRotated(Image image, int degrees, Graphics g, int x, int y) {
        if (degrees % 360 == 0) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] source = new int[w * h];
        image.getRGB(source, 0, w, 0, 0, w, h);
        int[] turned = new int[w * h];
        double angle = Math.toRadians(degrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double cx = (w - 1) / 2.0;
        double cy = (h - 1) / 2.0;
        for (int ty = 0; ty < h; ty++) {
            for (int tx = 0; tx < w; tx++) {
                double dx = tx - cx;
                double dy = ty - cy;
                int sx = (int) Math.floor(cx + dx * cos + dy * sin + 0.5);
                int sy = (int) Math.floor(cy - dx * sin + dy * cos + 0.5);
                if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                    turned[ty * w + tx] = source[sy * w + sx];
                }
            }
        }
        g.drawRGB(turned, 0, w, x, y, w, h, true);
    }
}
