package figure.matrix;

/**
 * Thrown when a linear system cannot be solved.
 */
public class MatrixSolveException extends Exception {
	/**
	 * Checked, so callers of the solver must catch or declare it.
	 */
	public MatrixSolveException(String message) {
		super(message);
	}
}
