/*
 * Pins point r1 of the first body to point r2 of the second in all three directions using a single
 * point block. A null first body makes r1 a fixed ground point.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import mbd.Position;

public class BallJoint extends AbstractRigidConstraint {
	public static final int DOF = 3;

	public BallJoint(int p1, int p2, Point3D r1, Point3D r2) {
		super(p1, p2, r1, r2);
		vector = new Vector(DOF);
	}

	@Override
	public int dof() {
		return DOF;
	}

	@Override
	public void setGcPosition(Position p1, Position p2) {
		// With no first body, r1 itself is passed as the target position, with zero velocity.
		if (p1 == null) {
			p2.setGcPosition(r2, r1, new Vector3D());
		} else {
			Vector v1 = p1.vector(r1);
			Vector v2 = p1.velVector(r1);
			p2.setGcPosition(r2, new Vector3D(v1.get(0), v1.get(1), v1.get(2)),
					new Vector3D(v2.get(0), v2.get(1), v2.get(2)));
		}
	}

	@Override
	public void create(Position p1, Position p2) {
		// point accumulates into vector, so it is cleared first. A matrix is allocated only for a
		// body that is present, which matches the sides point writes to.
		vector.clear();
		if (p1 != null) {
			matrix[0] = new DefaultMatrix(DOF, 6);
		}
		if (p2 != null) {
			matrix[1] = new DefaultMatrix(DOF, 6);
		}
		point(p1, p2, 0);
	}

	@Override
	public String toString() {
		return "BallJoint\t" + p1 + "\t" + p2 + "\t" + r1.x + "\t" + r1.y
				+ "\t" + r1.z + "\t" + r2.x + "\t" + r2.y + "\t" + r2.z;
	}
}
