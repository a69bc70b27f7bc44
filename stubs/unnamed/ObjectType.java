/*
 * Stand-in for the physics engine the game was linked with: a body's kind, numbered as its
 * level file numbers it.
 */
package unnamed;

public class ObjectType {

    private final int id;

    ObjectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
