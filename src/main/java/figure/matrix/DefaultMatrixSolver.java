package figure.matrix;

import figure.DefaultMatrix;
import figure.Vector;

/**
 * A square matrix that solves linear systems.
 */
public class DefaultMatrixSolver extends DefaultMatrix {
	public DefaultMatrixSolver(int n) {
		super(n);
	}

	/**
	 * Solves this·x = b by LU decomposition with row pivoting. This matrix is overwritten by the
	 * decomposition; b is kept.
	 *
	 * @throws MatrixSolveException When no pivot candidate exceeds eps in magnitude.
	 */
	public Vector solveByLUNoPreserv(Vector b, double eps) throws MatrixSolveException {
		int n = a.length;
		double[] x = new double[n];
		for (int i = 0; i < n; i++)
			x[i] = b.get(i);
		for (int k = 0; k < n; k++) {
			int p = k;
			for (int i = k + 1; i < n; i++)
				if (Math.abs(a[i][k]) > Math.abs(a[p][k])) p = i;
			// eps is tested against the largest remaining entry in column k, so a zero on the
			// diagonal alone does not fail.
			if (Math.abs(a[p][k]) <= eps)
				throw new MatrixSolveException("Singular matrix at column " + k);
			// Rows of a and entries of x swap together so each equation keeps its right-hand side.
			double[] row = a[p];
			a[p] = a[k];
			a[k] = row;
			double t = x[p];
			x[p] = x[k];
			x[k] = t;
			// L is kept below the diagonal and the forward substitution runs along.
			for (int i = k + 1; i < n; i++) {
				// The multiplier replaces a[i][k] as the L factor; U stays on and above the
				// diagonal.
				double l = a[i][k] /= a[k][k];
				for (int j = k + 1; j < n; j++)
					a[i][j] -= l * a[k][j];
				x[i] -= l * x[k];
			}
		}
		// Back substitution with U works on the copy x, so b stays as given.
		for (int i = n - 1; i >= 0; i--) {
			for (int j = i + 1; j < n; j++)
				x[i] -= a[i][j] * x[j];
			x[i] /= a[i][i];
		}
		return new Vector(n, x);
	}
}
