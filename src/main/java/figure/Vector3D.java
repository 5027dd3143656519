package figure;

/**
 * A vector in 3D space.
 */
public class Vector3D extends Tuple3D {
	public Vector3D() {
		this(0d, 0d, 0d);
	}

	public Vector3D(double x, double y, double z) {
		super(x, y, z);
	}

	/** Scales this vector by a. */
	public void mul(double a) {
		set(a * x, a * y, a * z);
	}

	/** Returns a new vector this × v. */
	public Vector3D crossProduct(Vector3D v) {
		return new Vector3D(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** Scales this vector to unit length. */
	public void normalize() {
		// A zero vector gives 1/0, and every coordinate becomes NaN.
		mul(1d / Math.sqrt(x * x + y * y + z * z));
	}
}
