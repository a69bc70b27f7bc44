/*
 * Stand-in for the physics engine the game was linked with. The engine gives angles in radians
 * as 16.16 fixed point.
 */
package unnamed;

public class Angles {

    public static int toDegrees(long angle) {
        return (int) Math.round(Math.toDegrees(angle / 65536.0));
    }
}
