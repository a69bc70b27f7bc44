/*
 * Stand-in for the physics engine the game was linked with: a point in screen pixels.
 */
package unnamed;

public class Point {

    private final int x, y;

    Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
