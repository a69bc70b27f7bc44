/*
 * Stand-in for the physics engine the game was linked with. The simulation is handed on to
 * JBox2D. Level files are this stand-in's own plain text, in screen pixels, one entry a line:
 *   body <kind> box <width> <height> <x> <y> frozen|free
 *   body <kind> circle <diameter> <x> <y> frozen|free
 *   rope <body index> <body index>
 * x, y are the body's centre; bodies are indexed from 0 in file order; '#' starts a comment.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.RopeJointDef;

public class ObjectWorld {

    /** Screen pixels to a metre. */
    static final float SCALE = 20f;
    /** One step is one frame of the game, 50 ms. */
    static final float TIME_STEP = 0.05f;

    private final World world;
    private final PhysicsBody[] bodies;
    private final Joint[] joints;

    public ObjectWorld() {
        this(new World(new Vec2(0, 10f)), new PhysicsBody[0], new Joint[0]);
    }

    public ObjectWorld(ObjectWorld world) {
        this(world.world, world.bodies, world.joints);
    }

    private ObjectWorld(World world, PhysicsBody[] bodies, Joint[] joints) {
        this.world = world;
        this.bodies = bodies;
        this.joints = joints;
    }

    public static ObjectWorld load(ResourceFile file) {
        World world = new World(new Vec2(0, 10f));
        Vector bodies = new Vector();
        Vector joints = new Vector();
        InputStream in = ObjectWorld.class.getResourceAsStream(file.path);
        if (in == null) {
            throw new IllegalArgumentException("no level file " + file.path);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = reader.readLine()) != null;) {
                StringTokenizer t = new StringTokenizer(line);
                if (!t.hasMoreTokens() || line.trim().startsWith("#")) {
                    continue;
                }
                String entry = t.nextToken();
                if (entry.equals("body")) {
                    bodies.addElement(readBody(world, t));
                } else if (entry.equals("rope")) {
                    Body a = ((PhysicsBody) bodies.elementAt(Integer.parseInt(t.nextToken()))).body;
                    Body b = ((PhysicsBody) bodies.elementAt(Integer.parseInt(t.nextToken()))).body;
                    RopeJointDef def = new RopeJointDef();
                    def.bodyA = a;
                    def.bodyB = b;
                    def.localAnchorA.setZero();
                    def.localAnchorB.setZero();
                    def.maxLength = a.getPosition().sub(b.getPosition()).length();
                    joints.addElement(new RopeJoint(world.createJoint(def)));
                } else {
                    throw new IllegalArgumentException(file.path + ": unknown entry " + line);
                }
            }
            reader.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(file.path + ": " + e);
        }
        PhysicsBody[] bodyArray = new PhysicsBody[bodies.size()];
        bodies.copyInto(bodyArray);
        Joint[] jointArray = new Joint[joints.size()];
        joints.copyInto(jointArray);
        return new ObjectWorld(world, bodyArray, jointArray);
    }

    private static PhysicsBody readBody(World world, StringTokenizer t) {
        int kind = Integer.parseInt(t.nextToken());
        String shapeName = t.nextToken();
        Shape shape;
        if (shapeName.equals("box")) {
            PolygonShape box = new PolygonShape();
            box.setAsBox(number(t) / 2, number(t) / 2);
            shape = box;
        } else if (shapeName.equals("circle")) {
            shape = new CircleShape();
            shape.m_radius = number(t) / 2;
        } else {
            throw new IllegalArgumentException("unknown shape " + shapeName);
        }
        BodyDef def = new BodyDef();
        def.position.set(number(t), number(t));
        boolean frozen = t.nextToken().equals("frozen");
        def.type = frozen ? BodyType.STATIC : BodyType.DYNAMIC;
        Body body = world.createBody(def);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = 1f;
        fixture.friction = 0.5f;
        fixture.restitution = 0.2f;
        body.createFixture(fixture);
        return new PhysicsBody(body, kind, frozen);
    }

    private static float number(StringTokenizer t) {
        return Float.parseFloat(t.nextToken()) / SCALE;
    }

    static Point toScreen(Vec2 v) {
        return new Point(Math.round(v.x * SCALE), Math.round(v.y * SCALE));
    }

    /** Lets go of the bodies lifted since the last step, then advances the world one step. */
    public void step() {
        for (int i = 0; i < bodies.length; i++) {
            if (bodies[i].isLifted() && bodies[i].body.getType() == BodyType.STATIC) {
                bodies[i].body.setType(BodyType.DYNAMIC);
            }
        }
        world.step(TIME_STEP, 8, 3);
    }

    public int bodyCount() {
        return bodies.length;
    }

    public PhysicsBody[] bodies() {
        return bodies;
    }

    public int jointCount() {
        return joints.length;
    }

    public Joint[] joints() {
        return joints;
    }
}
