/*
 * Joins two bodies at a common point with rows 0–2. Row 3 keeps b1x on the first body
 * perpendicular to b2y on the second, which leaves two relative rotations free. Defaults are local
 * x and local y.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import mbd.Position;

public class UniversalJoint extends AbstractRigidConstraint {
	public static final int DOF = 4;
	protected Vector3D b1x, b2y;

	public UniversalJoint(int p1, int p2, Point3D r1, Point3D r2) {
		super(p1, p2, r1, r2);
		vector = new Vector(DOF);
		b1x = new Vector3D(1d, 0d, 0d);
		b2y = new Vector3D(0d, 1d, 0d);
		this.matrix[0] = new DefaultMatrix(DOF, 6);
		this.matrix[1] = new DefaultMatrix(DOF, 6);
	}

	@Override
	public int dof() {
		return DOF;
	}

	public void setAxis(Vector3D b1x, Vector3D b2y) {
		this.b1x = b1x;
		this.b2y = b2y;
	}

	/**
	 * Requires a first body. Hands r2, with the global position and velocity of r1, to the second
	 * body.
	 */
	@Override
	public void setGcPosition(Position p1, Position p2) {
		Vector v1 = p1.vector(r1);
		Vector v2 = p1.velVector(r1);
		p2.setGcPosition(r2, new Vector3D(v1.get(0), v1.get(1), v1.get(2)),
				new Vector3D(v2.get(0), v2.get(1), v2.get(2)));
	}

	@Override
	public void create(Position p1, Position p2) {
		// vector is cleared because point adds into rows 0–2; rotate then sets row 3.
		vector.clear();
		point(p1, p2, 0);
		rotate(p1, p2, b1x, b2y, 3);
	}

	@Override
	public String toString() {
		return "UniversalJoint\t" + p1 + "\t" + p2 + "\t" + r1.x + "\t" + r1.y
				+ "\t" + r1.z + "\t" + r2.x + "\t" + r2.y + "\t" + r2.z;
	}
}
