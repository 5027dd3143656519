package mbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import java.io.StringReader;

import mbd.io.MultiBodyModelReader;

import org.junit.jupiter.api.Test;

class MultiBodyModelTest {
	static MultiBodyModel read(String text) throws Exception {
		MultiBodyModel model = new MultiBodyModel();
		new MultiBodyModelReader(model).read(new StringReader(text));
		return model;
	}

	@Test
	void freeBodyFallsUnderGravity() throws Exception {
		// The body starts at rest at the origin, so z follows -g·t²/2 = -4.9·t² and v.z = -9.8·t.
		MultiBodyModel model = read("dt 0.01\ngravity 0 0 -9.8\nbox 3 1 2 3 1\neuler 0 0 0 0 0 0\n");
		Position p = model.getBody(0).position();
		for (int i = 1; i <= 50; i++) {
			model.next();
			double t = model.getTime().time();
			// Each next() adds dt, so 50 steps of 0.01 reach 0.5.
			assertEquals(0.01 * i, t, 1e-12);
			assertEquals(-4.9 * t * t, p.x.z, 1e-9);
			assertEquals(-9.8 * t, p.v.z, 1e-9);
			assertEquals(0d, p.x.x, 1e-12);
		}
	}

	/** World position of local point (x, y, z) of body i. */
	static Vector at(MultiBodyModel m, int i, double x, double y, double z) {
		return m.getBody(i).position().vector(new Point3D(x, y, z));
	}

	/** World direction of local axis (x, y, z) of body i. */
	static Vector3D axis(MultiBodyModel m, int i, double x, double y, double z) {
		// The local axis is turned into world axes by the rotation matrix of the body's p.
		Vector v = new Vector3D(x, y, z).toVector().mul(m.getBody(i).position().p.rotateMatrix());
		return new Vector3D(v.get(0), v.get(1), v.get(2));
	}

	static Vector3D minus(Vector a, Vector b) {
		return new Vector3D(a.get(0) - b.get(0), a.get(1) - b.get(1), a.get(2) - b.get(2));
	}

	static double dot(Vector3D a, Vector3D b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	static void assertSmall(double error, String what) {
		// A single tolerance, 1e-6, is shared by every joint check.
		assertTrue(Math.abs(error) < 1e-6, what + " off by " + error);
	}

	@Test
	void everyKeywordIsReadAndEveryJointHolds() throws Exception {
		MultiBodyModel m = read("dt 0.002\ngravity 0 0 -9.8\nbaumgarte 5 5\n"
				+ "box 1 0.1 0.1 0.5 2\neuler 0 30 0 0 0 0\n"
				+ "cylinder 2 0.05 0.02 0.5 1\neuler 0 30 0 0 0 0\n"
				+ "sphere 3 0.1 0 1\neuler 0 30 90 0 0 0\n"
				+ "box 4 0.1 0.1 0.4 1\neuler 0 30 0 0 0 0\n"
				+ "cylinder 5 0.05 0 0.3 1\neuler 0 30 0 0 0 0\n"
				+ "balljoint 1 9 0 0 0.25 0.3 0 1\n"
				+ "universaljoint 1 2 0 0 -0.25 0 0 0.25\n"
				+ "rotatejoint 2 3 0 0 -0.25 0 0 0.1\n"
				+ "cylinderjoint 3 4 0 0 -0.1 0 0 0.2 -0.1\n"
				+ "slider 4 5 0 0 -0.2 0 0 0.15 -0.05\n"
				+ "spring 5 7 0.001 0.5 0 0 0 0 0 0\n");
		assertEquals("[Box\t1\t0.1\t0.1\t0.5\t2.0, Cylinder\t2\t0.05\t0.02\t0.5\t1.0, "
				+ "Sphere\t3\t0.1\t0.0\t1.0, Box\t4\t0.1\t0.1\t0.4\t1.0, "
				+ "Cylinder\t5\t0.05\t0.0\t0.3\t1.0]", m.bodies.toString());
		assertEquals(-9.8, m.g.z);
		// Five joint lines give five constraints; the spring is not counted among them.
		assertEquals(5, m.getConstraintCount());
		// The spring's ends come back renumbered: label 5 as index 4, and 7, which names no body,
		// as the ground -1, placed first.
		assertEquals("Spring\t-1\t4\t0.0\t0.0\t0.0\t0.0\t0.0\t0.0\t0.001\t0.5", m.getSpring(0).toString());
		// euler 0 30 0 tilts the z axis 30 degrees about x.
		assertEquals(Math.cos(Math.PI / 6), axis(m, 0, 0, 0, 1).z, 1e-12);
		double z0 = m.getBody(4).position().x.z;
		for (int i = 0; i < 300; i++)
			m.next();
		// 300 steps of 0.002 give 0.6.
		assertEquals(0.6, m.getTime().time(), 1e-9);
		assertTrue(m.getBody(4).position().x.z < z0 - 0.5, "the slider slides down");
		// Ball joint to the ground point (0.3, 0, 1).
		assertSmall(minus(at(m, 0, 0, 0, 0.25), new Vector3D(0.3, 0, 1).toVector()).toVector().magnitude(), "ball");
		// Universal joint: points meet, x of body 1 stays square to y of body 2.
		assertSmall(minus(at(m, 0, 0, 0, -0.25), at(m, 1, 0, 0, 0.25)).toVector().magnitude(), "universal point");
		assertSmall(dot(axis(m, 0, 1, 0, 0), axis(m, 1, 0, 1, 0)), "universal cross");
		// Rotate joint: points meet, z axes stay parallel.
		assertSmall(minus(at(m, 1, 0, 0, -0.25), at(m, 2, 0, 0, 0.1)).toVector().magnitude(), "rotate point");
		assertSmall(axis(m, 1, 0, 0, 1).crossProduct(axis(m, 2, 0, 0, 1)).toVector().magnitude(), "rotate axis");
		// Cylinder joint and slider: z axes parallel, the point of body 2 on the axis of body 1.
		for (int i = 2; i <= 3; i++) {
			Vector3D s = axis(m, i, 0, 0, 1);
			// r1 and r2 are the local z of the two joint points in the cylinderjoint and slider
			// lines.
			double r1 = i == 2 ? -0.1 : -0.2, r2 = i == 2 ? 0.2 : 0.15;
			assertSmall(s.crossProduct(axis(m, i + 1, 0, 0, 1)).toVector().magnitude(), "axis " + i);
			// A zero cross product with the axis puts the second point on the line through the
			// first.
			assertSmall(s.crossProduct(minus(at(m, i + 1, 0, 0, r2), at(m, i, 0, 0, r1)))
					.toVector().magnitude(), "line " + i);
		}
		// The slider also keeps x of body 1 square to y of body 2.
		assertSmall(dot(axis(m, 3, 1, 0, 0), axis(m, 4, 0, 1, 0)), "slider twist");
	}

	@Test
	void eulerRatesGiveTheBodySpin() throws Exception {
		// z-x-z rates u, v, w turn the body about the world z axis, the line of nodes (x, for
		// phi = 0) and the body's own z axis.
		MultiBodyModel m = read("sphere 1 1 0 1\neuler 0 60 30 90 20 45\n");
		Position p = m.getBody(0).position();
		// p.w is turned by the rotation matrix so it can be compared along world axes.
		Vector w = p.w.toVector().mul(p.p.rotateMatrix());
		Vector3D s = axis(m, 0, 0, 0, 1);
		// Rates of 90, 20 and 45 degrees: 90 about world z, 20 about world x and 45 about the body
		// z axis s.
		assertEquals(Math.toRadians(20) + Math.toRadians(45) * s.x, w.get(0), 1e-12);
		assertEquals(Math.toRadians(45) * s.y, w.get(1), 1e-12);
		assertEquals(Math.toRadians(90) + Math.toRadians(45) * s.z, w.get(2), 1e-12);
	}

	@Test
	void springPullsTowardRestLength() throws Exception {
		// Two unit-mass bodies with points 1.5 apart on a spring of rest length 1: the distance
		// swings as 1 + 0.5·cos(sqrt(2k/m)·t).
		double mass = 4.0 / 3 * Math.PI;
		MultiBodyModel m = read("dt 0.001\ngravity 0 0 0\nsphere 1 1 0 1\neuler 0 0 0 0 0 0\n"
				+ "sphere 2 1 0 1\neuler 0 0 0 0 0 0\nspring 2 1 " + 8 * mass + " 1 -0.75 0 0 0.75 0 0\n");
		double quarter = Math.PI / 2 / 4, distance = 1.5;
		// The -1e-9 keeps rounding in the summed dt from taking one step too many.
		while (m.getTime().time() < quarter - 1e-9) {
			m.next();
			double d = minus(at(m, 0, 0.75, 0, 0), at(m, 1, -0.75, 0, 0)).toVector().magnitude();
			// Before the quarter period the distance only shrinks.
			assertTrue(d < distance);
			distance = d;
		}
		assertEquals(1 + 0.5 * Math.cos(4 * m.getTime().time()), distance, 1e-6);
	}
}
