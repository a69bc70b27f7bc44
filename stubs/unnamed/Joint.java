/*
 * Stand-in for the physics engine the game was linked with: a joint between two bodies.
 */
package unnamed;

public class Joint {

    final org.jbox2d.dynamics.joints.Joint joint;

    Joint(org.jbox2d.dynamics.joints.Joint joint) {
        this.joint = joint;
    }
}
