package figure;

/**
 * Three coordinates x, y and z, the base of Point3D and Vector3D.
 */
public abstract class Tuple3D implements Cloneable {
	public double x, y, z;

	protected Tuple3D(double x, double y, double z) {
		set(x, y, z);
	}

	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
	}

	public void add(Tuple3D t) {
		add(t.x, t.y, t.z);
	}

	/** Returns the coordinates as a new 3-entry vector. */
	public Vector toVector() {
		// A copy, so changing the vector leaves the tuple as it was.
		return new Vector(3, new double[] { x, y, z });
	}

	/**
	 * Skew-symmetric matrix of this tuple, so that tilde()·b equals this × b.
	 */
	public Matrix tilde() {
		Matrix m = new DefaultMatrix(3);
		m.set(0, 1, -z);
		m.set(0, 2, y);
		m.set(1, 0, z);
		m.set(1, 2, -x);
		m.set(2, 0, -y);
		m.set(2, 1, x);
		return m;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	/** Adding 0.0 turns -0.0 into 0.0, so tuples that equals finds equal hash alike. */
	public int hashCode() {
		long h[] = { Double.doubleToLongBits(x + 0.0), Double.doubleToLongBits(y + 0.0),
				Double.doubleToLongBits(z + 0.0) };
		int hash = 0;
		for (int i = 0; i < h.length; i++)
			hash = 31 * hash + (int) (h[i] ^ (h[i] >>> 32));
		return hash;
	}

	public boolean equals(Object other) {
		// The class must match: a Point3D never equals a Vector3D with the same coordinates.
		if (other != null && other.getClass() == getClass()) {
			Tuple3D t = (Tuple3D) other;
			// == counts 0.0 and -0.0 as equal and NaN as unequal to itself.
			return x == t.x && y == t.y && z == t.z;
		}
		else return false;
	}
}
