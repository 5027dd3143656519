/*
 * Builds rows of a Baumgarte-stabilized constraint system for rigid joints. matrix[0] and
 * matrix[1] hold six-column rows for the first and second body, with columns 0–2 translational and
 * 3–5 rotational, and vector holds the right-hand side. Each row builder writes from a
 * caller-given start row, so a subclass stacks point, axis, direction and rotate blocks without
 * overlap. Each right-hand side is a term quadratic in w, minus 2·alpha times the constraint
 * velocity, minus beta² times the constraint value.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Matrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import mbd.Position;
import mbd.RigidConstraint;

public abstract class AbstractRigidConstraint extends AbstractConstraint
		implements RigidConstraint {
	/**
	 * Baumgarte gains; both stay at 10 unless setBaumgarte changes them.
	 */
	protected double alpha = 10d, beta = 10d;
	/**
	 * Index 0 belongs to the first body and index 1 to the second; subclasses allocate them before
	 * any rows are written.
	 */
	protected Matrix[] matrix = new Matrix[2];

	protected AbstractRigidConstraint(int p1, int p2, Point3D r1, Point3D r2) {
		super(p1, p2, r1, r2);
	}

	/** setter - alpha,beta **/
	@Override
	public void setBaumgarte(double a, double b) {
		alpha = a;
		beta = b;
	}

	/** getter - matrix **/
	@Override
	public Matrix[] getMatrix() {
		return matrix;
	}

	/**
	 * Adds into vector rather than setting it, so those rows must be cleared first. The result is
	 * the second body's terms minus the first body's, and a null side adds nothing.
	 */
	@Override
	public void point(Position p1, Position p2, int row) {
		Vector v1 = point(p1, r1, row, 0);
		if (v1 != null) {
			vector.add(row, -v1.get(0));
			vector.add(row + 1, -v1.get(1));
			vector.add(row + 2, -v1.get(2));
		}
		Vector v2 = point(p2, r2, row, 1);
		if (v2 != null) {
			vector.add(row, v2.get(0));
			vector.add(row + 1, v2.get(1));
			vector.add(row + 2, v2.get(2));
		}
	}

	/**
	 * Returns null when the point is absent, so that side contributes nothing. With no body, ri is
	 * a fixed ground point and only its position term remains. side 0 gives sign -1 and side 1
	 * gives +1.
	 */
	protected Vector point(Position p, Point3D ri, int row, int side) {
		if (ri == null) {
			return null;
		} else if (p == null) {
			Vector vec = ri.toVector();
			vec.mul(-(beta * beta));
			return vec;
		} else {
			Matrix A = p.p.rotateMatrix();
			Matrix ri2 = ri.tilde();
			// mat1 = -A·r~ is the rotational Jacobian block of a body-fixed point. mul(-1d, ...)
			// negates the fresh product in place.
			Matrix mat1 = mul(-1d, mul(A, ri2));
			double sign = (side * 2) - 1d;
			for (int i = 0; i < 3; i++) {
				matrix[side].set(row + i, i, sign);
				for (int j = 0; j < 3; j++) {
					matrix[side].set(row + i, j + 3, sign * mat1.get(i, j));
				}
			}
			Vector o = p.w.toVector();
			// The quadratic term A·w~·r~·w comes first, then -2·alpha times (p.v + mat1·w), then
			// -beta² times p.vector(ri).
			Vector vec = mul(mul(A, tilde(o), ri2), o);
			vec.add(-2d * alpha, add(p.v.toVector(), mul(mat1, o)));
			vec.add(-(beta * beta), p.vector(ri));
			return vec;
		}
	}

	/**
	 * Keeps axis S1 of the first body parallel to S2 of the second. The constraint value
	 * mtmp1·A21·S2 equals (A1·S1) × (A2·S2). Both positions must be non-null, and only rotational
	 * columns are written.
	 */
	@Override
	public void axis(Position p1, Position p2, Vector3D S1, Vector3D S2,
			int row) {
		Matrix A1 = p1.p.rotateMatrix();
		Matrix A2 = p2.p.rotateMatrix();
		Matrix mss1 = S1.tilde();
		Matrix mss2 = S2.tilde();
		Matrix mo1 = p1.w.tilde();
		Matrix mo2 = p2.w.tilde();
		Matrix mtmp1 = mul(A1, mss1);
		Matrix mtmp2 = mul(A2, mss2);
		Matrix A21 = mul(A1.transposition(), A2);
		Matrix A12 = mul(A2.transposition(), A1);
		Matrix[] mat = new Matrix[] {
				mul(mtmp2, A2.transposition(), A1, mss1),
				mul(-1d, mul(mtmp1, A1.transposition(), mtmp2)) };
		Matrix M4 = mul(-1d, mul(A2,
				add(mul(tilde(mul(mo2, S2)), A12), mul(mss2, A12, mo1)), mss1));
		Matrix mat2 = add(mul(tilde(mul(mo1, S1)), A21),
				mul(mss1, A21, mo2));
		Matrix mat3 = mul(A1, mat2, mss2);
		Vector vec = add(mul(M4, p1.w), mul(mat3, p2.w));
		vec.add(-2d * alpha, add(mul(mat[0], p1.w), mul(mat[1], p2.w)));
		vec.add(-(beta * beta), mul(mtmp1, A21, S2));
		// Only two components of the cross product are independent. The rows kept are the two
		// where the global axis A1·S1 is smallest in magnitude, and the largest is dropped. For
		// example, A1·S1=(0,0,1) keeps rows 0 and 1.
		int[] comp = compList(mul(A1, S1));
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				matrix[0].set(row + i, j + 3, mat[0].get(comp[i], j));
				matrix[1].set(row + i, j + 3, mat[1].get(comp[i], j));
			}
			vector.set(row + i, vec.get(comp[i]));
		}
	}

	/**
	 * Keeps the separation d = p2.vector(r2) − p1.vector(r1) along axis S of the first body. The
	 * constraint value mat0010·d equals (A1·S) × d. Both positions must be non-null.
	 */
	@Override
	public void direction(Position p1, Position p2, Vector3D S, int row) {
		Matrix A1 = p1.p.rotateMatrix();
		Matrix A2 = p2.p.rotateMatrix();
		Matrix mss = S.tilde();
		Matrix msi1 = r1.tilde();
		Matrix msi2 = r2.tilde();
		Matrix mo1 = p1.w.tilde();
		Matrix mo2 = p2.w.tilde();
		Matrix msv1 = mul(A1, mss);
		Matrix mat0010 = mul(msv1, A1.transposition());

		Vector vec0 = p2.vector(r2);
		vec0.add(-1d, p1.vector(r1));
		// mat0010 is also used as the second block, so it is cloned before negation; mul(-1d, ...)
		// scales in place and would otherwise flip both blocks.
		Matrix[] mat0 = new Matrix[] { mul(-1d, (Matrix) mat0010.clone()),
				mat0010 };
		Matrix[] mat1 = new Matrix[] { add(mul(mat0010, A1, msi1),
				mul(tilde(vec0), msv1)), mul(-1d, mul(mat0010, A2, msi2)) };
		Matrix mtmp1 = mul(A1, mo1);
		Vector vec1 = mul(mul(2d,
				add(p1.v.tilde(), mul(-1d, p2.v.tilde()))), msv1, p1.w);
		Vector vec1a = mul(A2, mo2, r2);
		vec1a.add(-1d, mul(mtmp1, r1));
		Matrix mat2 = mul(-1d, add(mul(mtmp1, mss, msi1),
				mul(tilde(vec1a), msv1), mul(tilde(vec0), mtmp1, mss)));
		Matrix A21 = mul(A1.transposition(), A2);
		Matrix mat3 = add(mul(A1, tilde(mul(mo1, S)), A21),
				mul(mat0010, A2, mo2));
		Matrix mat3a2 = mul(mat3, msi2);
		vec1.add(add(mul(mat2, p1.w), mul(mat3a2, p2.w)));
		vec1.add(-2d * alpha, add(mul(mat0[0], p1.v), mul(mat0[1], p2.v),
				mul(mat1[0], p1.w), mul(mat1[1], p2.w)));
		vec1.add(-(beta * beta), mul(mat0010, vec0));
		// As in axis, only the two rows with the smallest components of A1·S are written, but here
		// all six columns of both bodies are filled.
		int[] comp = compList(mul(A1, S));
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				matrix[0].set(row + i, j, mat0[0].get(comp[i], j));
				matrix[0].set(row + i, j + 3, mat1[0].get(comp[i], j));
				matrix[1].set(row + i, j, mat0[1].get(comp[i], j));
				matrix[1].set(row + i, j + 3, mat1[1].get(comp[i], j));
			}
			vector.set(row + i, vec1.get(comp[i]));
		}
	}

	/**
	 * Keeps K1 on the first body perpendicular to K2 on the second with one scalar row, where d =
	 * K1·(A21·K2) is the dot product of the two global axes. Only rotational columns at the given
	 * row are written.
	 */
	@Override
	public void rotate(Position p1, Position p2, Vector3D K1, Vector3D K2,
			int row) {
		Matrix A1 = p1.p.rotateMatrix();
		Matrix A2 = p2.p.rotateMatrix();
		Matrix mo1 = p1.w.tilde();
		Matrix mo2 = p2.w.tilde();
		Matrix A21 = mul(A1.transposition(), A2);
		Matrix A12 = mul(A2.transposition(), A1);
		Matrix[] mat = new Matrix[] { new DefaultMatrix(1, 3),
				new DefaultMatrix(1, 3) };
		mat[0].set(0, 0, -K2.x);
		mat[0].set(0, 1, -K2.y);
		mat[0].set(0, 2, -K2.z);
		mat[0] = mul(mat[0], A12, K1.tilde());
		mat[1].set(0, 0, -K1.x);
		mat[1].set(0, 1, -K1.y);
		mat[1].set(0, 2, -K1.z);
		mat[1] = mul(mat[1], A21, K2.tilde());

		Matrix m1 = add(mul(A12, mo1, mo1), mul(mo2, mo2, A12));
		Matrix m2 = mul(K2.tilde(), A12, K1.tilde());
		Vector v = mul(m1, K1);
		double a = K2.x * v.get(0) + K2.y * v.get(1) + K2.z * v.get(2);
		v = mul(m2, p1.w);
		double b = p2.w.x * v.get(0) + p2.w.y * v.get(1) + p2.w.z * v.get(2);
		double c = add(mul(mat[0], p1.w), mul(mat[1], p2.w)).get(0);
		v = mul(A21, K2);
		double d = K1.x * v.get(0) + K1.y * v.get(1) + K1.z * v.get(2);
		double e = -a + 2d * b - 2d * alpha * c - (beta * beta * d);
		for (int j = 0; j < 3; j++) {
			matrix[0].set(row, j + 3, mat[0].get(0, j));
			matrix[1].set(row, j + 3, mat[1].get(0, j));
		}
		vector.set(row, e);
	}
}
