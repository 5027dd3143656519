package figure;

/**
 * A point in 3D space.
 */
public class Point3D extends Tuple3D {
	/**
	 * Starts at the origin, (0, 0, 0).
	 */
	public Point3D() {
		this(0d, 0d, 0d);
	}

	public Point3D(double x, double y, double z) {
		super(x, y, z);
	}
}
