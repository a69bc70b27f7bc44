/*
 * Stand-in for the physics engine the game was linked with: one body of a level, simulated by
 * JBox2D. A body its level file marks frozen holds its place until it is lifted.
 */
package unnamed;

import org.jbox2d.dynamics.Body;

public class PhysicsBody {

    final Body body;
    private final ObjectType type;
    private volatile boolean lifted;

    PhysicsBody(Body body, int kind, boolean frozen) {
        this.body = body;
        this.type = new ObjectType(kind);
        this.lifted = !frozen;
    }

    public ObjectType getType() {
        return type;
    }

    public Point getPosition() {
        return ObjectWorld.toScreen(body.getPosition());
    }

    /** The rotation in radians as 16.16 fixed point. */
    public int getAngle() {
        return (int) (body.getAngle() * 65536);
    }

    public boolean isLifted() {
        return lifted;
    }

    /** Takes effect at the world's next step, so a tap never meets a step half done. */
    public void setLifted(boolean lifted) {
        this.lifted = lifted;
    }
}
