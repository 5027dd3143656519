/*
 * Computes a linear spring force between two points instead of constraint rows. The six-entry
 * vector holds the force on the first point, followed by its negation for the second. A missing
 * body makes its point a fixed ground location.
 */
package mbd.constraint;

import figure.Point3D;
import figure.Vector;

import mbd.Position;

public class Spring extends AbstractConstraint {
	protected double k, l0;

	public Spring(int p1, int p2, Point3D r1, Point3D r2, double k, double l0) {
		super(p1, p2, r1, r2);
		this.k = k;
		this.l0 = l0;
	}

	@Override
	public int dof() {
		return 3;
	}

	@Override
	public void create(Position p1, Position p2) {
		Vector vec = new Vector(3);
		if (p2 != null) {
			vec.add(p2.vector(r2));
		} else {
			vec.add(r2.toVector());
		}
		if (p1 != null) {
			vec.add(-1d, p1.vector(r1));
		} else {
			vec.add(-1d, r1.toVector());
		}
		double norm = vec.magnitude(); // 2개의 Point 간의 거리
		// Scaling by k(d−l0)/d turns the separation into a force of size k·|d−l0|. Example:
		// separation (3,4,0), so d=5, with l0=4 and k=2 gives (1.2,1.6,0). Coinciding points make
		// d zero and yield non-finite values.
		vec.mul(k * (norm - l0) / norm); // k*(d-d0)/d
		// pos[0] = u1.x , pos[1] = u1.y , pos[2] = u1.z
		// pos[3] = u2.x , pos[4] = u2.y , pos[5] = u2.z
		this.vector = new Vector(6, new double[] { vec.get(0), vec.get(1),
				vec.get(2), -vec.get(0), -vec.get(1), -vec.get(2) });
	}

	@Override
	public String toString() {
		return "Spring\t" + p1 + "\t" + p2 + "\t" + r1.x + "\t" + r1.y + "\t"
				+ r1.z + "\t" + r2.x + "\t" + r2.y + "\t" + r2.z + "\t" + k
				+ "\t" + l0;
	}
}
