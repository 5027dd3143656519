package mbd;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		MultiBodyModel model = read("dt 0.01\ngravity 0 0 -9.8\nbox 3 1 2 3 1\neuler 0 0 0 0 0 0\n");
		Position p = model.getBody(0).position();
		for (int i = 1; i <= 50; i++) {
			model.next();
			double t = model.getTime().time();
			assertEquals(0.01 * i, t, 1e-12);
			assertEquals(-4.9 * t * t, p.x.z, 1e-9);
			assertEquals(-9.8 * t, p.v.z, 1e-9);
			assertEquals(0d, p.x.x, 1e-12);
		}
	}
}
