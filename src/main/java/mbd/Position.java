package mbd;

import figure.Point3D;
import figure.Tuple3D;
import figure.Vector;
import figure.Vector3D;

/**
 * The Position class is the basic class of position and velocity.
 * It is used to Body internally.
 * 
 */
public class Position implements Cloneable {
    public Point3D x = new Point3D();
    public Vector3D v = new Vector3D();
    public Vector3D a = new Vector3D();
    public EulerParameters p = new EulerParameters();
    public Vector3D w = new Vector3D();
    public Vector3D dw = new Vector3D();

    /**
     * Converts local coordinates into global coordinates
     * and returns it's vector.
     * @param d The local coordinates want to convert into global frame.
     * @return The vector of converted coordinates.
     */
    public Vector vector(Tuple3D d) {
	Vector vx, vv;
	vx = x.toVector();
	vv = d.toVector();
	// Rotates the local offset by the orientation, then adds the origin, giving global = x + R·d.
	vx.add(vv.mul(p.rotateMatrix()));
	return vx;
    }

    /**
     * Returns velocity vector in global frame
     * of the point d in local frame.
     * @param d The coordinates of the point in local frame.
     * @return The velocity vector in global frame.
     */
    public Vector velVector(Tuple3D d) {
	Vector vv = v.toVector();
	// Adds the rotational velocity term built from the tilde matrix of d, with its sign, to the
	// translational velocity.
	vv.add(-1.0, w.toVector().mul(d.tilde()).mul(p.rotateMatrix()));
	return vv;
    }

    /**
     * Sets position and velocity of center of gravity
     * of the point d in local frame.
     * @param d The position of new center of gravity.
     * @param u The position of fixed point.
     * @param vu The velocity of fixed point.
     */
    public void setGcPosition(Tuple3D d, Tuple3D u, Tuple3D vu) {
	Vector vector = u.toVector();
	// Places the center so that local point d lands on fixed point u: x = u − R·d.
	vector.add(-1.0, d.toVector().mul(p.rotateMatrix()));
	x.set(vector.get(0), vector.get(1), vector.get(2));
	vector = vu.toVector();
	vector.add(w.toVector().mul(d.tilde()).mul(p.rotateMatrix()));
	v.set(vector.get(0), vector.get(1), vector.get(2));
    }

    /**
     * Transforms point d with local x, y, z-axis to current position and
     * orientation.
     * @param d The Point3D instance to be transformed.
     */
    public void trans(Point3D d) {
	Vector vector = x.toVector();
	vector.add(d.toVector().mul(p.rotateMatrix()));
	d.set(vector.get(0), vector.get(1), vector.get(2));
    }

    /**
     * Transforms an array of point d with local x, y, z-axis to current
     * position and orientation.
     * @param d The array of Point3D instance to be transformed.
     */
    public void trans(Point3D[][] d) {
	for(int i = 0; i < d.length; i++) {
	    for(int j = 0; j < d[i].length; j++) {
		trans(d[i][j]);
	    }
	}
    }

    /**
     * Returns current Euler velocity.
     * @return The current Euler velocity.
     */
    public Vector eulerVel() {
	// Maps angular velocity to Euler parameter rates through the transposed L matrix; the half
	// factor is applied by callers.
	return w.toVector().mul(p.matrixL().transposition());
    }

    /**
     * Reads six consecutive entries starting at p: three linear and then three angular
     * accelerations.
     */
    protected void setAcc(Vector vec, int p) {
	a.set(vec.get(p++), vec.get(p++), vec.get(p++));
	dw.set(vec.get(p++), vec.get(p++), vec.get(p++));
    }

    /**
     * Updates values of this position by adding dx(position),
     * dv(translational velocity), dp (Euler parameters), dw(angular velocity).
     * @param dx Position.
     * @param dv Translational velocity.
     * @param dp Euler parameters.
     * @param dw Angular velocity.
     */
    public void update(Vector3D dx, Vector3D dv, Vector dp, Vector3D dw) {
	x.add(dx);
	v.add(dv);
	p.add(dp.get(0), dp.get(1), dp.get(2), dp.get(3));
	w.add(dw);
	// Renormalizes after the full step so the Euler parameters stay a unit quaternion; the stage
	// update() does not renormalize.
	p.normalize();
    }

    /**
     * Updates values of this position by adding x(position),
     * v(translational velocity), p (Euler parameters), w(angular velocity).
     * @param dt Would be delta t of simulation.
     * @param x Position.
     * @param v Translational velocity.
     * @param p Euler parameters.
     * @param w Angular velocity.
     */
    public void update(double dt, Vector3D x, Vector3D v, Vector p, Vector3D w) {
	this.x.add(dt*x.x, dt*x.y, dt*x.z);
	this.v.add(dt*v.x, dt*v.y, dt*v.z);
	double halfDt = dt/2;
	// The half factor comes from the Euler parameter kinematics, p' = ½·Lᵀ·w.
	this.p.add(halfDt*p.get(0), halfDt*p.get(1), halfDt*p.get(2), halfDt*p.get(3));
	this.w.add(dt*w.x, dt*w.y, dt*w.z);
    }

    /**
     * Clones values of this position.
     */
    public Object clone() {
	try {
	    // Deep copy, so a stage clone never shares vectors with the body's live position.
	    Position p = (Position) super.clone();
	    p.x = (Point3D) x.clone();
	    p.v = (Vector3D) v.clone();
	    p.a = (Vector3D) a.clone();
	    p.p = (EulerParameters) this.p.clone();
	    p.w = (Vector3D) w.clone();
	    p.dw = (Vector3D) dw.clone();
	    return p;
	} catch (CloneNotSupportedException e) {
	    throw new InternalError();
	}
    }

    /**
     * Returns hash code value of the position object.
     * @return The hash code value.
     */
    public int hashCode() {
	int result = x.hashCode();
	result = 31*result + v.hashCode();
	result = 31*result + a.hashCode();
	result = 31*result + p.hashCode();
	result = 31*result + w.hashCode();
	result = 31*result + dw.hashCode();
	return result;
    }

    /**
     * Compares two positions for equality.
     * @param o The reference position with which to compare.
     * @return True if the information of this position is same with that of o,
     * false otherwise.
     */
    public boolean equals(Object o) {
	if(o instanceof Position) {
	    Position p = (Position) o;
	    return (x.equals(p.x) && v.equals(p.v) && a.equals(p.a)
		    && this.p.equals(p.p) && w.equals(p.w) && dw.equals(p.dw));
	}
	return false;
    }
}
