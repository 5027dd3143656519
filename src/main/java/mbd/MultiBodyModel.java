package mbd;

import figure.Cube3D;
import figure.Matrix;
import figure.Point3D;
import figure.Tuple3D;
import figure.Vector;
import figure.Vector3D;
import figure.matrix.DefaultMatrixSolver;
import figure.matrix.MatrixSolveException;

import java.util.ArrayList;
import java.util.Collections;

import mbd.constraint.Spring;

/**
 * The MultiBodyModel class realizes simulation methods of a multibody system.
 * @see Body
 * @see Constraint
 *
 */
public class MultiBodyModel {
    
    /**
     * Classic fourth-order Runge-Kutta weights for combining the four stage derivatives; they sum
     * to 1, so update() advances by exactly one dt.
     */
    public static final double[] C1 = {1.0/6, 1.0/3, 1.0/3, 1.0/6};
    /**
     * Fractions of dt at which stages 1, 2 and 3 are evaluated; stage m uses C2[m-1], e.g. dt=0.01
     * gives offsets 0.005, 0.005 and 0.01.
     */
    public static final double[] C2 = {1.0/2, 1.0/2, 1.0};
    public static final LabelComparator LABEL_COMPARATOR = new LabelComparator();
    public static final ConstraintComparator CONST_COMPARATOR =
        new ConstraintComparator();
    
    protected ArrayList<Body> bodies = new ArrayList<Body>();
    protected ArrayList<RigidConstraint> rigids = new ArrayList<RigidConstraint>();
    protected ArrayList<Constraint> springs = new ArrayList<Constraint>();

    /**
     * Total unknowns in the linear system: six per body plus the degrees of freedom of every rigid
     * constraint. It stays 0 until init() runs.
     */
    protected int size = 0;
    protected DefaultMatrixSolver matrix;
    protected Vector vector;
    /**
     * Indexed [body][stage]. Stage 0 is the body's own position object; stages 1 to 3 are clones
     * made during next().
     */
    protected Position[][] tempPos;

    public Cube3D bounds = new Cube3D();
    protected Time time = new Time(1.0);
    protected Vector3D g = new Vector3D(0, 0, -9.80665);

    /**
     * Creates new instance of MultiBodyModel.
     */
    public MultiBodyModel() {}

    /**
     * Returns bounds of the multibody model.
     * @return The bounds of the multibody model.
     */
    public Cube3D getBounds() {
	return bounds;
    }

    /**
     * Returns time information of the multibody model.
     * @return The time information.
     */
    public Time getTime() {
	return time;
    }

    /**
     * Sets value of delta T of simulation.
     * @param value The value of delta T.
     */
    public void setDt(double value) {
	time = new Time(value);
    }

    /**
     * Sets gravity vector.
     * @param vector The value of gravity vector.
     */
    public void setGravity(Vector3D vector) {
	g = vector;
    }

    /**
     * Returns number of bodies in this model.
     * @return The number of bodies in this model.
     */
    public int getBodyCount() {
	return bodies.size();
    }

    /**
     * Returns Body instance.
     * @param i Number of the Body instance.
     * @return The Body instance.
     */
    public Body getBody(int i) {
	return bodies.get(i);
    }

    /**
     * Adds Body instance.
     * @param body The Body instance.
     */
    public void addBody(Body body) {
	bodies.add(body);
    }

    /**
     * Returns number of RigidConstraint in this model.
     * @return The number of RigidConstraint in this model.
     */
    public int getConstraintCount() {
	return rigids.size();
    }

    /**
     * Returns RigidConstraint instance.
     * @param i Number of the RigidConstraint instance.
     * @return The RigidConstraint instance.
     */
    public RigidConstraint getConstraint(int i) {
	return rigids.get(i);
    }

    /**
     * Adds RigidConstraint instance.
     * @param constraint The RigidConstraint instance.
     */
    public void addConstraint(RigidConstraint constraint) {
	rigids.add(constraint);
    }

    /**
     * Returns number of Spring in this model.
     * @return The number of Spring in this model.
     */
    public int getSpringCount() {
	return springs.size();
    }

    /**
     * Returns Constraint instance.
     * @param i Number of the Spring instance.
     * @return The Spring instance.
     */
    public Constraint getSpring(int i) {
	return springs.get(i);
    }

    /**
     * Adds Spring instance.
     * @param spring The Spring instance.
     */
    public void addSpring(Spring spring) {
	springs.add(spring);
    }

    /**
     * Sets Baumgarte coefficients.
     * @param alpha The Baumgarte coefficient for position error.
     * @param beta The Baumgarte coefficient for velocity error.
     */
    public void setBaumgarte(double alpha, double beta) {
	int c = getConstraintCount();
	for(int i = 0; i < c; i++) {
	    getConstraint(i).setBaumgarte(alpha, beta);
	}
    }

    /**
     * Clears all bodies and constraints of this model.
     */
    public void clear() {
	bodies.clear();
	rigids.clear();
	springs.clear();
	size = 0;
	bounds = new Cube3D();
    }

    /**
     * Initializes model. This method must be called after Body and
     * Constraint instances are added in this model.
     */
    public void init() {
	bodies.trimToSize();
	rigids.trimToSize();
	springs.trimToSize();
	// Bodies are sorted before renumbering so each body's index, and thus its 6-wide block in the
	// matrix, follows label order.
	Collections.sort(bodies, LABEL_COMPARATOR);
	// Must run after the body sort and before constraint sorting, so constraints refer to the new
	// body indices.
	reNumbering();
	Collections.sort(rigids, CONST_COMPARATOR);
	Collections.sort(springs, CONST_COMPARATOR);
	// setSize() needs the final constraint list, and setTempPosition() needs the sorted bodies;
	// the order of these steps matters.
	setSize();
	setTempPosition();
	setGcPosition();
	setInitPosition();
	setBounds();
    }

    /**
     * Renumbers all bodies and constraints of this model.
     */
    public void reNumbering() {
	LabelMap map = new LabelMap();
	int i, c;
	c = getBodyCount();
	for(i = 0; i < c; i++) map.put(getBody(i), i);
	c = getConstraintCount();
	for(i = 0; i < c; i++) map.reset(getConstraint(i));
	c = getSpringCount();
	for(i = 0; i < c; i++) map.reset(getSpring(i));
    }

    protected void setSize() {
	// Each body contributes three translational and three rotational equations, e.g. 2 bodies plus
	// one constraint of dof 5 gives size 17.
	size = 6*getBodyCount();
	int c = getConstraintCount();
	for(int i = 0; i < c; i++) size += getConstraint(i).dof();
    }

    protected void setTempPosition() {
	int c = getBodyCount();
	// Stage 0 aliases the body's live position, so later updates to stage 0 move the body itself.
	tempPos = new Position[c][4];
	for(int i = 0; i < c; i++) {
	    tempPos[i][0] = getBody(i).position();
	}
    }

    protected void setGcPosition() {
	int c = getConstraintCount();
	for(int i = 0; i < c; i++) {
	    RigidConstraint con = getConstraint(i);
	    con.setGcPosition(getPosition(con.p1(), 0), getPosition(con.p2(), 0));
	}
    }

    protected void setInitPosition() {
	time.init();
	for(int i = 0, c = getBodyCount(); i < c; i++) {
	    getBody(i).setInitPosition();
	}
    }

    protected void setBounds() {
	bounds.setBounds(0, 0, 0, 0, 0, 0);
	int bc = getBodyCount();
	// With no bodies the bounds stay at the zero box set above.
	if(bc == 0) return;
	for(int n = 0; n < bc; n++) {
	    Point3D v[][] = getBody(n).vertices();
	    for(int i = 0; i < v.length; i++) {
		for(int j = 0; j < v[i].length; j++) {
		    // The very first vertex seeds the box location; every later vertex grows it.
		    if(n == 0 && i == 0 && j == 0) {
			bounds.setLocation(v[i][j]);
		    } else {
			bounds.add(v[i][j]);
		    }
		}
	    }
	}
    }

    /**
     * Initializes position.
     */
    public void initPosition() {
	time.init();
	for(int i = 0, c = getBodyCount(); i < c; i++) {
	    getBody(i).initPosition();
	}
	setTempPosition();
	setGcPosition();
    }

    /**
     * Moves position to the next step of simulation.
     * @throws MatrixSolveException If matrix becomes singular.
     */
    public void next() throws MatrixSolveException {
	time.next();
	double dt = time.dt(), eps = 1e-10;
	// The four Runge-Kutta stages run in order, each reading the accelerations solved in the stage
	// before.
	for(int m = 0; m < 4; m++) {
	    setTempPosition(dt, m);
	    createMatrixVector(m);
	    // Throws MatrixSolveException when the system is singular within eps; by then time has
	    // already advanced.
	    setAcc(matrix.solveByLUNoPreserv(vector, eps), m);
	}
	update(dt);
    }

    protected void setTempPosition(double dt, int m) {
	// Stage 0 uses the current state directly, so no predicted state is built.
	if(m == 0) return;
	double dt2 = dt*C2[m-1];
	int c = getBodyCount();
	for(int i = 0; i < c; i++) {
	    tempPos[i][m] = (Position) getBody(i).position().clone();
	    tempPos[i][m].update(dt2,
				 tempPos[i][m-1].v,
				 tempPos[i][m-1].a,
				 tempPos[i][m-1].eulerVel(),
				 tempPos[i][m-1].dw);
	}
    }

    protected void createMatrixVector(int m) {
	// A fresh matrix and vector are built at every stage because constraint rows depend on the
	// stage positions.
	matrix = new DefaultMatrixSolver(size);
	vector = new Vector(size);
	int p = 0;
	for(int i = 0, c = getBodyCount(); i < c; i++) {
	    Body body = getBody(i);
	    Vector3D force = (Vector3D) g.clone();
	    force.mul(body.mass);
	    Matrix bodyMass = body.massMatrix();
	    Vector bodyForce =
		body.forceVector(force, new Vector3D(), getPosition(i, m));
	    for(int j = 0; j < 6; j++) {
		for(int k = 0; k < 6; k++) {
		    matrix.set(p+j, p+k, bodyMass.get(j, k));
		}
		vector.set(p+j, bodyForce.get(j));
	    }
	    p += 6;
	}
	for(int i = 0, c = getConstraintCount(); i < c; i++) {
	    RigidConstraint con = getConstraint(i);
	    int n = con.dof();
	    con.create(getPosition(con.p1(), m), getPosition(con.p2(), m));
	    Matrix[] mat = con.getMatrix();
	    Vector vec = con.getVector();
	    // A negative body index marks a constraint end not bound to any body, and its columns are
	    // skipped; the coupling block is written into both the row and the column so the system
	    // stays symmetric.
	    if(con.p1() >= 0) {
		int p1 = 6*con.p1();
		for(int j = 0; j < n; j++) {
		    for(int k = 0; k < 6; k++) {
			matrix.set(p+j, p1+k, mat[0].get(j, k));
			matrix.set(p1+k, p+j, mat[0].get(j, k));
		    }
		}
	    }
	    if(con.p2() >= 0) {
		int p2 = 6*con.p2();
		for(int j = 0; j < n; j++) {
		    for(int k = 0; k < 6; k++) {
			matrix.set(p+j, p2+k, mat[1].get(j, k));
			matrix.set(p2+k, p+j, mat[1].get(j, k));
		    }
		}
	    }
	    // Constraint right-hand side rows follow the body rows, starting at offset p.
	    for(int j = 0; j < n; j++) {
		vector.set(p+j, vec.get(j));
	    }
	    p += n;
	}
	
	// Springs only add their forces to the force vector of each body
	for(int i = 0, c = getSpringCount(); i < c; i++) {
	    Constraint spring = getSpring(i);
	    int j, k, n = spring.dof();
	    spring.create(getPosition(spring.p1(), m),
			  getPosition(spring.p2(), m));
	    Vector vec = spring.getVector();
	    // Spring vector holds the body-1 forces in entries 0..n-1 and the body-2 forces in entries
	    // n..2n-1.
	    if(spring.p1() >= 0) {
		k = 6*spring.p1();
		for(j = 0; j < n; j++) {
		    vector.add(k+j, vec.get(j));
		}
	    }
	    if(spring.p2() >= 0) {
		k = 6*spring.p2();
		for(j = 0; j < n; j++) {
		    vector.add(k+j, vec.get(n+j));
		}
	    }
	}
    }

    protected Position getPosition(int i, int m) {
	// Negative index returns null, which constraint create() receives for an end not bound to a
	// body.
	return (i < 0 ? null : tempPos[i][m]);
    }

    protected void setAcc(Vector vec, int m) {
	int p = 0;
	int c = getBodyCount();
	for(int i = 0; i < c; i++) {
	    // The solution's first 6*bodyCount entries are the body accelerations; the remaining
	    // entries are not read.
	    tempPos[i][m].setAcc(vec, p);
	    p += 6;
	}
    }

    protected void update(double dt) {
	int c = getBodyCount();
	Vector3D v = new Vector3D();
	Vector3D a = new Vector3D();
	Vector p = new Vector(4);
	Vector3D w = new Vector3D();
	// Per-stage weights already scaled by dt, e.g. dt=0.01 gives 0.01/6 for the first stage.
	double[] cc = {dt*C1[0], dt*C1[1], dt*C1[2], dt*C1[3]};
	for(int i = 0; i < c; i++) {
	    v.set(0, 0, 0);
	    a.set(0, 0, 0);
	    p.clear();
	    w.set(0, 0, 0);
	    for(int m = 0; m < 4; m++) {
		addVector(v, tempPos[i][m].v, cc[m]);
		addVector(a, tempPos[i][m].a, cc[m]);
		// Euler parameter rates are halved here, matching the half factor in
		// Position.update(double,...).
		p.add(cc[m]/2, tempPos[i][m].eulerVel());
		addVector(w, tempPos[i][m].dw, cc[m]);
	    }
	    // Integrates the stage-0 live position, which is tempPos[i][0].
	    getBody(i).position().update(v, a, p, w);
	}
    }

    protected static void addVector(Tuple3D t, Tuple3D v, double scale) {
	t.add(scale*v.x, scale*v.y, scale*v.z);
    }
}
