/*
 * Tests the LU solver on a 3x3 system built from a known answer, and on a matrix whose second row
 * is twice its first, which must be rejected.
 */
package figure.matrix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import figure.Vector;

import org.junit.jupiter.api.Test;

class DefaultMatrixSolverTest {
	/**
	 * Copies a square array into a fresh solver, which each solve then overwrites.
	 */
	static DefaultMatrixSolver matrix(double[][] a) {
		DefaultMatrixSolver m = new DefaultMatrixSolver(a.length);
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a.length; j++)
				m.set(i, j, a[i][j]);
		return m;
	}

	@Test
	void solvesSystemWithZeroLowerRightBlock() throws Exception {
		// [M C^T; C 0] as MultiBodyModel builds it: the zero on the diagonal needs a row swap.
		double[][] a = { { 2, 0, 1 }, { 0, 3, 1 }, { 1, 1, 0 } };
		double[] x = { 1, -2, 4 };
		double[] b = new double[3];
		// b = a·x, so the solver must give back x.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				b[i] += a[i][j] * x[j];
		Vector r = matrix(a).solveByLUNoPreserv(new Vector(3, b), 1e-10);
		for (int i = 0; i < 3; i++)
			assertEquals(x[i], r.get(i), 1e-12);
	}

	@Test
	void throwsOnSingularSystem() {
		// The pivot search swaps row 1 up and elimination zeroes both candidates in column 1, so
		// no pivot exceeds 1e-10 there.
		DefaultMatrixSolver m = matrix(new double[][] { { 1, 2, 0 }, { 2, 4, 0 }, { 0, 0, 1 } });
		assertThrows(MatrixSolveException.class,
				() -> m.solveByLUNoPreserv(new Vector(3, new double[] { 1, 2, 3 }), 1e-10));
	}
}
