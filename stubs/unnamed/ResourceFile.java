/*
 * Stand-in for the physics engine the game was linked with (not shipped with the game's
 * sources): a level file on the class path.
 */
package unnamed;

public class ResourceFile {

    final String path;

    public ResourceFile(String path) {
        this.path = path;
    }
}
