package figure;

/**
 * An axis-aligned box: the lowest corner (x, y, z) and the sizes width, height and depth along
 * x, y and z.
 */
public class Cube3D {
	public double x, y, z;
	public double width, height, depth;

	public void setBounds(double x, double y, double z, double width, double height, double depth) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	/** Moves the lowest corner to p, keeping the sizes. */
	public void setLocation(Point3D p) {
		x = p.x;
		y = p.y;
		z = p.z;
	}

	/** Grows the box to hold p. */
	public void add(Point3D p) {
		// Example: box at the origin with sizes 1, 1, 1 and p = (2, -1, 0.5) gives corner (0, -1,
		// 0) and sizes 2, 2, 1.
		double x0 = Math.min(x, p.x), y0 = Math.min(y, p.y), z0 = Math.min(z, p.z);
		double x1 = Math.max(x + width, p.x), y1 = Math.max(y + height, p.y),
				z1 = Math.max(z + depth, p.z);
		setBounds(x0, y0, z0, x1 - x0, y1 - y0, z1 - z0);
	}

	public Point3D getCenterLocation() {
		return new Point3D(x + 0.5 * width, y + 0.5 * height, z + 0.5 * depth);
	}
}
