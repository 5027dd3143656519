/*
 * Checks three reading helpers: how LabelMap renumbers body ids and joint ends, how
 * TextDataReader.split breaks a line into words, and how XMLDataMap keys element text by a name
 * attribute.
 */
package mbd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import figure.Point3D;

import fileio.TextDataReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import mbd.body.Sphere;
import mbd.constraint.BallJoint;

import org.junit.jupiter.api.Test;

import resourcemanager.XMLDataMap;

class ReadingRulesTest {
	@Test
	void labelMapRenumbersAndPutsGroundFirst() throws Exception {
		LabelMap map = new LabelMap();
		// Ids 2 and 5 are given labels 0 and 1.
		map.put(new Sphere(2, 1, 0, 1), 0);
		map.put(new Sphere(5, 1, 0, 1), 1);
		// Ends are swapped into order, each point staying with its body.
		BallJoint joint = new BallJoint(5, 2, new Point3D(1, 0, 0), new Point3D(2, 0, 0));
		map.reset(joint);
		assertEquals("BallJoint\t0\t1\t2.0\t0.0\t0.0\t1.0\t0.0\t0.0", joint.toString());
		// An id that names no body becomes the ground, -1, and comes first.
		BallJoint ground = new BallJoint(5, 7, new Point3D(1, 0, 0), new Point3D(3, 0, 0));
		map.reset(ground);
		assertEquals("BallJoint\t-1\t1\t3.0\t0.0\t0.0\t1.0\t0.0\t0.0", ground.toString());
		Sphere body = new Sphere(5, 1, 0, 1);
		// A body is relabelled in place, id 5 reading back as 1; an id that was never put, 7,
		// throws LabelException rather than becoming the ground as it does for joints.
		map.reset(body);
		assertEquals(1, body.label());
		assertThrows(LabelException.class, () -> map.reset(new Sphere(7, 1, 0, 1)));
	}

	@Test
	void splitDropsLeadingSpaceAndRunsOfSpace() {
		// Tabs and runs of spaces both separate words, and leading space gives no empty first
		// word.
		assertArrayEquals(new String[] { "box", "1", "2.5" }, TextDataReader.split("  box \t1   2.5"));
		assertArrayEquals(new String[] { "a" }, TextDataReader.split("a"));
		// Empty and blank lines both give an empty array.
		assertEquals(0, TextDataReader.split("").length);
		assertEquals(0, TextDataReader.split("   ").length);
	}

	@Test
	void xmlDataMapKeysTextByNameAttribute() throws Exception {
		XMLDataMap map = new XMLDataMap();
		// Name with a capital N counts as well, and text is trimmed; an element without the
		// attribute gets no key, and neither element name is a key.
		map.readFromStream(new ByteArrayInputStream(("<words>root<word name=\"start\"> Go </word>"
				+ "<word Name=\"stop\">Halt</word><word>loose</word></words>").getBytes(StandardCharsets.UTF_8)));
		assertEquals("Go", map.getName("start"));
		assertEquals("Halt", map.getName("stop"));
		assertNull(map.getName("word"));
		assertNull(map.getName("words"));
	}
}
