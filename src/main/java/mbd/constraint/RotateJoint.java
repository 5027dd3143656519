/*
 * Forms a hinge between two bodies. Rows 0–2 make r1 and r2 coincide, and rows 3–4 keep axis s1 of
 * the first body parallel to s2 of the second; both default to local z.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import mbd.Position;

public class RotateJoint extends AbstractRigidConstraint {
	public static final int DOF = 5;
	protected Vector3D s1, s2;

	public RotateJoint(int p1, int p2, Point3D r1, Point3D r2) {
		super(p1, p2, r1, r2);
		vector = new Vector(DOF);
		s1 = new Vector3D(0d, 0d, 1d);
		s2 = new Vector3D(0d, 0d, 1d);
		this.matrix[0] = new DefaultMatrix(DOF, 6);
		this.matrix[1] = new DefaultMatrix(DOF, 6);
	}

	@Override
	public int dof() {
		return DOF;
	}

	public void setAxis(Vector3D s1, Vector3D s2) {
		this.s1 = s1;
		this.s2 = s2;
	}

	@Override
	public void setGcPosition(Position p1, Position p2) {
		Vector v1 = p1.vector(r1);
		Vector v2 = p1.velVector(r1);
		p2.setGcPosition(r2, new Vector3D(v1.get(0), v1.get(1), v1.get(2)),
				new Vector3D(v2.get(0), v2.get(1), v2.get(2)));
	}

	@Override
	public void create(Position p1, Position p2) {
		// vector is cleared before point because point adds into rows 0–2; axis then sets rows
		// 3–4.
		vector.clear();
		point(p1, p2, 0);
		axis(p1, p2, s1, s2, 3);
	}

	@Override
	public String toString() {
		return "RotateJoint\t" + p1 + "\t" + p2 + "\t" + r1.x + "\t" + r1.y
				+ "\t" + r1.z + "\t" + r2.x + "\t" + r2.y + "\t" + r2.z;
	}
}
