package figure;

/**
 * A matrix of doubles.
 */
public interface Matrix extends Cloneable {
	public double get(int i, int j);

	public void set(int i, int j, double value);

	/** Adds m to this matrix in place. */
	public void add(Matrix m);

	/** Scales this matrix in place. */
	public void mul(double a);

	/** Returns a new transposed matrix. */
	public Matrix transposition();

	/**
	 * Redeclared public so a clone can be taken through the interface.
	 */
	public Object clone();
}
