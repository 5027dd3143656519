/*
 * Lets the second body slide along and turn about an axis of the first. Rows 0–1 keep axes s1 and
 * s2 parallel, and rows 2–3 keep the separation of r1 and r2 along s1. Both axes default to local
 * z.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import mbd.Position;

public class CylinderJoint extends AbstractRigidConstraint {
	public static final int DOF = 4;
	protected Vector3D s1, s2;
	protected double z0;

	public CylinderJoint(int p1, int p2, Point3D r1, Point3D r2, double z0) {
		super(p1, p2, r1, r2);
		this.z0 = z0;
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
		// The target is r1 moved z0 along s1 in local coordinates; for example, r1=(0,0,0),
		// s1=(0,0,1), z0=2 gives (0,0,2). Both bodies must be present.
		Vector3D v0 = new Vector3D(r1.x + (z0 * s1.x), r1.y + (z0 * s1.y), r1.z
				+ (z0 * s1.z));
		Vector v1 = p1.vector(v0);
		Vector v2 = p1.velVector(v0);
		p2.setGcPosition(r2, new Vector3D(v1.get(0), v1.get(1), v1.get(2)),
				new Vector3D(v2.get(0), v2.get(1), v2.get(2)));
	}

	@Override
	public void create(Position p1, Position p2) {
		axis(p1, p2, s1, s2, 0);
		direction(p1, p2, s1, 2);
	}

	@Override
	public String toString() {
		return "CylinderJoint\t" + p1 + "\t" + p2 + "\t" + r1.x + "\t" + r1.y
				+ "\t" + r1.z + "\t" + r2.x + "\t" + r2.y + "\t" + r2.z + "\t"
				+ z0;
	}
}
