package figure;

import java.util.Arrays;

/**
 * An n-entry column vector.
 */
public class Vector {
	protected double[] v;

	public Vector(int n) {
		v = new double[n];
	}

	/** Copies the first n entries of a. */
	public Vector(int n, double[] a) {
		this(n);
		// a must hold at least n entries; any entries past n are ignored.
		System.arraycopy(a, 0, v, 0, n);
	}

	public int size() {
		return v.length;
	}

	public double get(int i) {
		return v[i];
	}

	public void set(int i, double value) {
		v[i] = value;
	}

	public void add(int i, double value) {
		v[i] += value;
	}

	public void add(Vector b) {
		add(1d, b);
	}

	/** this += a·b */
	public void add(double a, Vector b) {
		// b must have at least as many entries as this vector.
		for (int i = 0; i < v.length; i++)
			v[i] += a * b.v[i];
	}

	public void mul(double a) {
		for (int i = 0; i < v.length; i++)
			v[i] *= a;
	}

	/**
	 * Returns a new vector m·this, with as many entries as m has rows.
	 */
	public Vector mul(Matrix m) {
		// m must be a DefaultMatrix with at least as many columns as this vector has entries.
		double[][] a = ((DefaultMatrix) m).a;
		Vector r = new Vector(a.length);
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < v.length; j++)
				r.v[i] += a[i][j] * v[j];
		return r;
	}

	public void clear() {
		Arrays.fill(v, 0d);
	}

	/** Euclidean length. */
	public double magnitude() {
		double s = 0d;
		for (int i = 0; i < v.length; i++)
			s += v[i] * v[i];
		return Math.sqrt(s);
	}
}
