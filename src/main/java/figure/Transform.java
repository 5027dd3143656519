package figure;

/**
 * A view transform p -> scale·R·p + t in screen coordinates: x right, y up, z toward the viewer.
 */
public class Transform {
	protected double scale;
	protected Matrix rotation;
	protected Vector3D shift;

	public Transform() {
		init();
	}

	/** Resets to the identity. */
	public void init() {
		scale = 1d;
		rotation = new DefaultMatrix(3);
		for (int i = 0; i < 3; i++)
			rotation.set(i, i, 1d);
		shift = new Vector3D();
	}

	public void translate(double dx, double dy, double dz) {
		shift.add(dx, dy, dz);
	}

	/** Turns about the screen's x, y and z axes by ax, ay and az radians in turn. */
	public void rotate(double ax, double ay, double az) {
		rotate(1d, 0d, 0d, ax);
		rotate(0d, 1d, 0d, ay);
		rotate(0d, 0d, 1d, az);
	}

	/** Turns about the axis (x, y, z) by angle radians, after the rotation already held. */
	public void rotate(double x, double y, double z, double angle) {
		Vector3D axis = new Vector3D(x, y, z);
		// A zero axis divides by zero and fills the rotation with NaN.
		axis.normalize();
		// Rodrigues' formula: I + sin·K + (1 - cos)·K², K the cross-product matrix of the axis.
		Matrix k = axis.tilde();
		Matrix k2 = DefaultMatrix.mul(k, k);
		k.mul(Math.sin(angle));
		k2.mul(1d - Math.cos(angle));
		k.add(k2);
		for (int i = 0; i < 3; i++)
			k.set(i, i, k.get(i, i) + 1d);
		// Multiplying on the left applies the new turn after the held one, so turns compose in
		// call order.
		rotation = DefaultMatrix.mul(k, rotation);
	}

	public void zoom(double f) {
		scale *= f;
	}

	/** Replaces p by scale·R·p + t. */
	public void trans(Point3D p) {
		Vector v = p.toVector().mul(rotation);
		// Scale applies after rotation; the shift is neither scaled nor turned.
		p.set(scale * v.get(0) + shift.x, scale * v.get(1) + shift.y, scale * v.get(2) + shift.z);
	}
}
