/*
 * Allows only translation along one axis. Rows 0–1 keep s1 and s2 parallel, rows 2–3 keep the
 * separation along s1, and row 4 keeps b1x perpendicular to a second-body direction so the bodies
 * cannot turn about the slide. The axes default to local z and the reference directions to local
 * x.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import mbd.Position;

public class Slider extends AbstractRigidConstraint {
	public static final int DOF = 5;
	protected Vector3D s1, s2;
	protected Vector3D b1x, b2x;
	protected double z0;

	public Slider(int p1, int p2, Point3D r1, Point3D r2, double z0) {
		super(p1, p2, r1, r2);
		this.z0 = z0;
		vector = new Vector(DOF);
		s1 = new Vector3D(0d, 0d, 1d);
		s2 = new Vector3D(0d, 0d, 1d);
		b1x = new Vector3D(1d, 0d, 0d);
		b2x = new Vector3D(1d, 0d, 0d);
		this.matrix[0] = new DefaultMatrix(DOF, 6);
		this.matrix[1] = new DefaultMatrix(DOF, 6);
	}

	@Override
	public int dof() {
		return DOF;
	}

	public void setAxis(Vector3D s1, Vector3D s2, Vector3D b1x, Vector3D b2x) {
		this.s1 = s1;
		this.s2 = s2;
		this.b1x = b1x;
		this.b2x = b2x;
	}

	@Override
	public void setGcPosition(Position p1, Position p2) {
		Vector3D v0 = new Vector3D(r1.x + (z0 * s1.x), r1.y + (z0 * s1.y), r1.z
				+ (z0 * s1.z));
		Vector v1 = p1.vector(v0);
		Vector v2 = p1.velVector(v0);
		p2.setGcPosition(r2, new Vector3D(v1.get(0), v1.get(1), v1.get(2)),
				new Vector3D(v2.get(0), v2.get(1), v2.get(2)));
	}

	@Override
	public void create(Position p1, Position p2) {
		// vec = s2 × b2x, normalized, is perpendicular to both in the second body's frame; for
		// example, s2=z and b2x=x give y. It is zero if s2 and b2x are parallel.
		Vector3D vec = s2.crossProduct(b2x);
		vec.normalize();
		axis(p1, p2, s1, s2, 0);
		direction(p1, p2, s1, 2);
		rotate(p1, p2, b1x, vec, 4);
	}

	@Override
	public String toString() {
		return "Slider\t" + p1 + "\t" + p2 + "\t" + r1.x + "\t" + r1.y + "\t"
				+ r1.z + "\t" + r2.x + "\t" + r2.y + "\t" + r2.z + "\t" + z0;
	}
}
