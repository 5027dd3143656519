/*
 * Keeps a matrix as an array of rows, a[i][j] at row i and column j; add and the instance mul
 * change it in place, while transposition, clone and the static mul build new matrices and leave
 * their inputs as they were.
 */
package figure;

/**
 * A dense matrix held in a two-dimensional array.
 */
public class DefaultMatrix implements Matrix {
	protected double[][] a;

	/** An n x n zero matrix. */
	public DefaultMatrix(int n) {
		this(n, n);
	}

	/** A rows x columns zero matrix. */
	public DefaultMatrix(int rows, int columns) {
		a = new double[rows][columns];
	}

	public double get(int i, int j) {
		return a[i][j];
	}

	public void set(int i, int j, double value) {
		a[i][j] = value;
	}

	/**
	 * m is read at every index of this matrix, so it must be at least as large in both directions.
	 */
	public void add(Matrix m) {
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[i].length; j++)
				a[i][j] += m.get(i, j);
	}

	public void mul(double d) {
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[i].length; j++)
				a[i][j] *= d;
	}

	public Matrix transposition() {
		DefaultMatrix t = new DefaultMatrix(a[0].length, a.length);
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[i].length; j++)
				t.a[j][i] = a[i][j];
		return t;
	}

	public Object clone() {
		try {
			DefaultMatrix m = (DefaultMatrix) super.clone();
			// Each row is copied, so later changes to the clone leave this matrix's rows alone.
			m.a = new double[a.length][];
			for (int i = 0; i < a.length; i++)
				m.a[i] = a[i].clone();
			return m;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	/** Returns a new matrix a·b. */
	public static Matrix mul(Matrix a, Matrix b) {
		// Both arguments must be DefaultMatrix for the casts; the i-k-j loops add each
		// x[i][k]·y[k][j] into the zero-filled result, so a 2x3 times a 3x4 gives a 2x4.
		double[][] x = ((DefaultMatrix) a).a, y = ((DefaultMatrix) b).a;
		DefaultMatrix m = new DefaultMatrix(x.length, y[0].length);
		for (int i = 0; i < x.length; i++)
			for (int k = 0; k < y.length; k++)
				for (int j = 0; j < y[k].length; j++)
					m.a[i][j] += x[i][k] * y[k][j];
		return m;
	}
}
