/*
 * Stand-in for the physics engine the game was linked with: a rope that keeps two bodies no
 * farther apart than they were at the start. Its ends are the two bodies' centres.
 */
package unnamed;

public class RopeJoint extends Joint {

    RopeJoint(org.jbox2d.dynamics.joints.Joint joint) {
        super(joint);
    }

    public Point getAnchorA() {
        return ObjectWorld.toScreen(joint.getBodyA().getPosition());
    }

    public Point getAnchorB() {
        return ObjectWorld.toScreen(joint.getBodyB().getPosition());
    }
}
