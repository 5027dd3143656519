/*
 * Base for links between two bodies: it holds body indices p1 and p2, attachment points r1 and r2,
 * and a vector that subclasses fill in create. It also supplies static helpers for building
 * constraint rows: a skew-symmetric builder, chained products and sums, and an index ordering by
 * magnitude. Several helpers modify an argument in place, so callers must pass matrices or vectors
 * they no longer need.
 */
package mbd.constraint;

import figure.DefaultMatrix;
import figure.Matrix;
import figure.Point3D;
import figure.Tuple3D;
import figure.Vector;

import mbd.Constraint;

public abstract class AbstractConstraint implements Constraint {
	protected int p1, p2;
	protected Point3D r1, r2;
	protected Vector vector;

	protected AbstractConstraint(int p1, int p2, Point3D r1, Point3D r2) {
		setPosition(p1, p2);
		setCoords(r1, r2);
	}

	public int p1() {
		return p1;
	}

	public int p2() {
		return p2;
	}

	public void setPosition(int p1, int p2) {
		this.p1 = p1;
		this.p2 = p2;
	}

	public void setCoords(Point3D r1, Point3D r2) {
		this.r1 = r1;
		this.r2 = r2;
	}

	/**
	 * Indices and points are exchanged together, so each point stays paired with its own body.
	 */
	public void swap() {
		int tmpP = p1;
		p1 = p2;
		p2 = tmpP;
		Point3D tmpC = r1;
		r1 = r2;
		r2 = tmpC;
	}

	public Vector getVector() {
		return vector;
	}

	/**
	 * Builds the cross-product matrix, so tilde(a) times b equals a × b; a=(x,y,z) gives rows
	 * (0,-z,y), (z,0,-x), (-y,x,0). The diagonal is not set here.
	 */
	public static Matrix tilde(Vector a) {
		Matrix tildeA = new DefaultMatrix(3);
		tildeA.set(0, 1, -a.get(2));
		tildeA.set(0, 2, a.get(1));
		tildeA.set(1, 0, a.get(2));
		tildeA.set(1, 2, -a.get(0));
		tildeA.set(2, 0, -a.get(1));
		tildeA.set(2, 1, a.get(0));
		return tildeA;
	}

	public static Matrix mul(Matrix a, Matrix b) {
		return DefaultMatrix.mul(a, b);
	}

	public static Matrix mul(Matrix a, Matrix b, Matrix c) {
		return mul(mul(a, b), c);
	}

	public static Matrix mul(Matrix a, Matrix b, Matrix c, Matrix d) {
		return mul(mul(a, b), mul(c, d));
	}

	/**
	 * Scales b itself and returns it, so the caller's matrix is changed.
	 */
	public static Matrix mul(double a, Matrix b) {
		b.mul(a);
		return b; /* a*b */
	}

	public static Vector mul(Matrix a, Tuple3D b) {
		return mul(a, b.toVector());
	}

	public static Vector mul(Matrix a, Vector b) {
		return b.mul(a);
	}

	public static Vector mul(Matrix a, Matrix b, Tuple3D c) {
		return mul(a, b, c.toVector());
	}

	public static Vector mul(Matrix a, Matrix b, Vector c) {
		return c.mul(mul(a, b));
	}

	/**
	 * Each add overload accumulates into its first argument and returns it, so a shared matrix or
	 * vector passed first is altered.
	 */
	public static Matrix add(Matrix a, Matrix b) {
		a.add(b);
		return a; /* a+b */
	}

	public static Matrix add(Matrix a, Matrix b, Matrix c) {
		a.add(b);
		a.add(c);
		return a; /* a+b+c */
	}

	public static Matrix add(Matrix a, Matrix b, Matrix c, Matrix d) {
		a.add(b);
		a.add(c);
		a.add(d);
		return a; /* a+b+c+d */
	}

	public static Vector add(Vector a, Vector b) {
		a.add(b);
		return a; /* a+b */
	}

	public static Vector add(Vector a, Vector b, Vector c, Vector d) {
		a.add(b);
		a.add(c);
		a.add(d);
		return a; /* a+b+c+d */
	}

	/**
	 * Insertion sort of component indices by ascending absolute value. The strict comparison keeps
	 * ties in their original order. Example: a=(3,-1,2) has magnitudes (3,1,2) and returns
	 * [1,2,0].
	 */
	public static int[] compList(Vector a) {
		int size = a.size();
		int[] comp = new int[size];
		double[] abs = new double[size];
		for (int i = 0; i < size; i++) {
			comp[i] = i;
			abs[i] = Math.abs(a.get(i));
		}
		for (int i = 1; i < size; i++) {
			double tmpO = abs[i];
			int tmpC = comp[i];
			if (abs[i - 1] > tmpO) {
				int j = i;
				do {
					abs[j] = abs[j - 1];
					comp[j] = comp[j - 1];
				} while (--j > 0 && abs[j - 1] > tmpO);
				abs[j] = tmpO;
				comp[j] = tmpC;
			}
		}
		return comp;
	}
}
