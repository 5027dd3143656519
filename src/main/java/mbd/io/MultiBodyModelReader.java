/*
 * Builds a multibody model from a line-based text file, one keyword per line, filling the model
 * passed to the constructor. readData sends each line to a parser chosen by its first word. Body
 * lines also consume the next line as a pose through setPosition and setPos. Joint and spring
 * lines name two body ids and two points. Baumgarte factors are applied once the whole file is
 * read, then the model is initialised.
 */
package mbd.io;

import figure.Point3D;
import figure.Vector3D;

import fileio.TextDataReader;

import java.io.BufferedReader;

import mbd.Body;
import mbd.MultiBodyModel;
import mbd.Position;
import mbd.body.Box;
import mbd.body.Cylinder;
import mbd.body.Sphere;
import mbd.constraint.BallJoint;
import mbd.constraint.CylinderJoint;
import mbd.constraint.RotateJoint;
import mbd.constraint.Slider;
import mbd.constraint.Spring;
import mbd.constraint.UniversalJoint;

public class MultiBodyModelReader extends TextDataReader {
	
	/**
	 * Filled in place by readData: bodies, constraints, springs, time step and gravity are all set
	 * on this object.
	 */
	protected MultiBodyModel model;

	public MultiBodyModelReader(MultiBodyModel model) {
		this.model = model;
	}
	
	@Override
	public void readData(BufferedReader reader) throws Exception {
		
		// Both stay zero unless a "baumgarte" line appears, and a later such line overrides an
		// earlier one.
		double alpha = 0d;
		double beta  = 0d;
		
		while (true) {
			
			String line = reader.readLine();
			if (line == null) break;
			String[] s = split(line);
			if (s.length > 0) {
				
				// Lowercasing makes keywords case-insensitive, so "Box" and "BOX" both match,
				// while a first word that matches no branch leaves its line ignored.
				String key = s[0].toLowerCase();
				
				if (key.equals("dt")) {
					// A keyword with too few fields throws ArrayIndexOutOfBoundsException, and a
					// non-numeric field throws NumberFormatException, both ending the read.
					double dt = Double.parseDouble(s[1]);
					model.setDt(dt);
				}
				else if (key.equals("baumgarte")) {
					alpha = Double.parseDouble(s[1]);
					beta  = Double.parseDouble(s[2]);
				}
				else if (key.equals("box")) {
					Box box = readBox(s);
					// The line after a body keyword is always taken as its pose, so a body line
					// must be followed directly by its position line.
					setPosition(box, reader.readLine());
					model.addBody(box);
				}
				else if (key.equals("cylinder")) {
					Cylinder cyl = readCylinder(s);
					setPosition(cyl, reader.readLine());
					model.addBody(cyl);
				}
				else if (key.equals("sphere")) {
					Sphere sph = readSphere(s);
					setPosition(sph, reader.readLine());
					model.addBody(sph);
				}
				else if (key.equals("balljoint")) {
					// Joint and spring ids are passed as read, in file order, with no check here
					// that those bodies exist.
					model.addConstraint(readBallJoint(s));
				}
				else if (key.equals("universaljoint")) {
					model.addConstraint(readUniversalJoint(s));
				}
				else if (key.equals("rotatejoint")) {
					model.addConstraint(readRotateJoint(s));
				}
				else if (key.equals("cylinderjoint")) {
					model.addConstraint(readCylinderJoint(s));
				}
				else if (key.equals("slider")) {
					model.addConstraint(readSlider(s));
				}
				else if (key.equals("spring")) {
					model.addSpring(readSpring(s));
				}
				else if (key.equals("gravity")) {
					double gx = Double.parseDouble(s[1]);
					double gy = Double.parseDouble(s[2]);
					double gz = Double.parseDouble(s[3]);
					model.setGravity(new Vector3D(gx, gy, gz));
				}
			}
		}
		// The factors are only set when both are positive, so "baumgarte 0.5 0" leaves the model's
		// own settings untouched.
		if (alpha > 0d && beta > 0d) model.setBaumgarte(alpha, beta);
		// Runs last, after every body, constraint and spring has been added.
		model.init();
	}
	
	/**
	 * Expects "box id bx by bz density" with at least six fields.
	 */
	protected Box readBox(String[] s) throws Exception {
		
		int id = Integer.parseInt(s[1]);
		double bx = Double.parseDouble(s[2]);
		double by = Double.parseDouble(s[3]);
		double bz = Double.parseDouble(s[4]);
		double density = Double.parseDouble(s[5]);
		return new Box(id, bx, by, bz, density);
	}
	
	/**
	 * Expects "cylinder id ro ri l density" with at least six fields.
	 */
	protected Cylinder readCylinder(String[] s) throws Exception {
		
		int id = Integer.parseInt(s[1]);
		double ro = Double.parseDouble(s[2]);
		double ri = Double.parseDouble(s[3]);
		double l = Double.parseDouble(s[4]);
		double density = Double.parseDouble(s[5]);
		return new Cylinder(id, ro, ri, l, density);
	}
	
	/**
	 * Expects "sphere id ro ri density" with at least five fields.
	 */
	protected Sphere readSphere(String[] s) throws Exception {
		
		int id = Integer.parseInt(s[1]);
		double ro = Double.parseDouble(s[2]);
		double ri = Double.parseDouble(s[3]);
		double density = Double.parseDouble(s[4]);
		return new Sphere(id, ro, ri, density);
	}
	
	protected void setPosition(Body body, String line) throws Exception {
		
		String[] s = split(line);
		// Only "euler" lines set a pose, and any other first word leaves the body's position as it
		// was. All six values are in degrees, the rates u, v and w included.
		if (s[0].toLowerCase().equals("euler")) {
			double phi   = Math.toRadians(Double.parseDouble(s[1]));
			double theta = Math.toRadians(Double.parseDouble(s[2]));
			double psi   = Math.toRadians(Double.parseDouble(s[3]));
			double u     = Math.toRadians(Double.parseDouble(s[4]));
			double v     = Math.toRadians(Double.parseDouble(s[5]));
			double w     = Math.toRadians(Double.parseDouble(s[6]));
			setPos(body.position(), phi, theta, psi, u, v, w);
		}
	}
	
	/**
	 * Converts the Euler angles into a scalar-first unit quaternion in pos.p and the angle rates
	 * into the angular velocity in pos.w.
	 */
	protected void setPos(Position pos, double phi, double theta, double psi, double u, double v, double w) {

		double sinphi   = Math.sin(phi);
		double cosphi   = Math.cos(phi);
		double sintheta = Math.sin(theta);
		double costheta = Math.cos(theta);
		double sinpsi   = Math.sin(psi);
		double cospsi   = Math.cos(psi);
		
		double x, y, z;
		double t1 = phi + psi;
		// The scalar part equals |cos((phi+psi)/2)·cos(theta/2)|, so all-zero angles give t2 = 1
		// and the quaternion (1, 0, 0, 0).
		double t2 = 0.5 * Math.sqrt( (1 + Math.cos( t1 )) * (1 + costheta) );
		if (t2 > 0d) {
			x = 0.25 * sintheta * (cospsi + cosphi) / t2;
			y = 0.25 * sintheta * (sinphi - sinpsi) / t2;
			z = 0.25 * (1 + costheta) *  Math.sin( t1 ) / t2;
			pos.p.set(t2, x, y, z);
		} else {
			t1 = Math.sqrt( 0.5 * (cosphi * cospsi - sinphi * costheta * sinpsi + 1.0) );
            if (t1 > 0d) {
            	y = -0.25 * Math.sin( phi - psi ) * (1.0 - costheta) / t1;
                z =  0.25 * sintheta * (sinphi + sinpsi) / t1;
                pos.p.set(t2, t1, y, z);
            } else {
            	y = Math.sqrt( 0.5 * (-sinphi * sinpsi + cosphi * costheta * cospsi + 1.0) );
                if (y > 0d) {
                    z = -0.25 * sintheta * (cosphi - cospsi) / y;
                    pos.p.set(t2, t1, y, z);
                } else {
                	// Reached only when the first three components are all zero, so z alone
                	// carries the unit length.
                	z = Math.sqrt( 0.5 * (costheta + 1.0) );
                    pos.p.set(t2, t1, y, z);
        		}
            }		
		}
		// u, v and w are the rates of phi, theta and psi. They are combined through the same
		// angles, so theta = 0 reduces this to (v·cos psi, −v·sin psi, u + w).
		pos.w.set(
			sintheta * sinpsi * u + cospsi   * v,
			sintheta * cospsi * u - sinpsi   * v,
			costheta * u + w
		);
	}

	/**
	 * Fields are id1, id2, then x1 y1 z1 and x2 y2 z2, nine in all; the universal and rotate
	 * readers below use the same layout.
	 */
	protected BallJoint readBallJoint(String[] s) throws Exception {
		
		int id1 = Integer.parseInt(s[1]);
		int id2 = Integer.parseInt(s[2]);
		
		double x1 = Double.parseDouble(s[3]);
		double y1 = Double.parseDouble(s[4]);
		double z1 = Double.parseDouble(s[5]);
		double x2 = Double.parseDouble(s[6]);
		double y2 = Double.parseDouble(s[7]);
		double z2 = Double.parseDouble(s[8]);
		return new BallJoint(id1, id2, new Point3D(x1, y1, z1), new Point3D(x2, y2, z2));
	}

	protected UniversalJoint readUniversalJoint(String[] s) throws Exception {
		
		int id1 = Integer.parseInt(s[1]);
		int id2 = Integer.parseInt(s[2]);
		
		double x1 = Double.parseDouble(s[3]);
		double y1 = Double.parseDouble(s[4]);
		double z1 = Double.parseDouble(s[5]);
		double x2 = Double.parseDouble(s[6]);
		double y2 = Double.parseDouble(s[7]);
		double z2 = Double.parseDouble(s[8]);
		return new UniversalJoint(id1, id2, new Point3D(x1, y1, z1), new Point3D(x2, y2, z2));
	}
	
	protected RotateJoint readRotateJoint(String[] s) throws Exception {
		
		int id1 = Integer.parseInt(s[1]);
		int id2 = Integer.parseInt(s[2]);
		
		double x1 = Double.parseDouble(s[3]);
		double y1 = Double.parseDouble(s[4]);
		double z1 = Double.parseDouble(s[5]);
		double x2 = Double.parseDouble(s[6]);
		double y2 = Double.parseDouble(s[7]);
		double z2 = Double.parseDouble(s[8]);
		return new RotateJoint(id1, id2, new Point3D(x1, y1, z1), new Point3D(x2, y2, z2));
	}
	
	/**
	 * Takes the same fields as a ball joint plus a trailing offset z0, which is s[9].
	 */
	protected CylinderJoint readCylinderJoint(String[] s) throws Exception {
		
		int id1 = Integer.parseInt(s[1]);
		int id2 = Integer.parseInt(s[2]);

		double x1 = Double.parseDouble(s[3]);
		double y1 = Double.parseDouble(s[4]);
		double z1 = Double.parseDouble(s[5]);
		double x2 = Double.parseDouble(s[6]);
		double y2 = Double.parseDouble(s[7]);
		double z2 = Double.parseDouble(s[8]);
		double z0 = Double.parseDouble(s[9]);
		return new CylinderJoint(id1, id2, new Point3D(x1, y1, z1), new Point3D(x2, y2, z2), z0);
	}
	
	/**
	 * Same ten-field layout as the cylinder joint, with z0 read from s[9].
	 */
	protected Slider readSlider(String[] s) throws Exception {
		
		int id1 = Integer.parseInt(s[1]);
		int id2 = Integer.parseInt(s[2]);

		double x1 = Double.parseDouble(s[3]);
		double y1 = Double.parseDouble(s[4]);
		double z1 = Double.parseDouble(s[5]);
		double x2 = Double.parseDouble(s[6]);
		double y2 = Double.parseDouble(s[7]);
		double z2 = Double.parseDouble(s[8]);
		double z0 = Double.parseDouble(s[9]);
		return new Slider(id1, id2, new Point3D(x1, y1, z1), new Point3D(x2, y2, z2), z0);
	}
	
	/**
	 * Here k and l0 come before the two points, so the coordinates start at s[5] and eleven fields
	 * are required.
	 */
	protected Spring readSpring(String[] s) throws Exception {
		
		int id1 = Integer.parseInt(s[1]);
		int id2 = Integer.parseInt(s[2]);
		
		double k = Double.parseDouble(s[3]);
		double l0 = Double.parseDouble(s[4]);
		
		double x1 = Double.parseDouble(s[5]);
		double y1 = Double.parseDouble(s[6]);
		double z1 = Double.parseDouble(s[7]);
		double x2 = Double.parseDouble(s[8]);
		double y2 = Double.parseDouble(s[9]);
		double z2 = Double.parseDouble(s[10]);
		return new Spring(id1, id2, new Point3D(x1, y1, z1), new Point3D(x2, y2, z2), k, l0);
	}
}
