/*
 * Models a hollow tube along the local z axis, computing mass and inertia from outer radius, inner
 * radius, length and density. It also returns an eight-sided wireframe of its rims for drawing.
 */
package mbd.body;

import figure.Point3D;

import mbd.Body;

public class Cylinder extends Body {
    public double ro;    // Outer Radius
    public double ri;    // Inner Radius
    public double l;     // Length
    public double density;
    
    public Cylinder(int i, double ro, double ri, double l, double density) {
        super(i);
        this.ro = ro;
        this.ri = ri;
        this.l = l;
        this.density = density;
        
        // With ri=0 this is a solid cylinder; for ro=2, ri=1, l=1 and density 1, mass is 3π and
        // the axial term inertia[2][2] is 7.5π.
        mass = Math.PI*density*(ro*ro - ri*ri)*l;
        inertia[0][0] = mass*(3.0*(ro*ro + ri*ri) + l*l)/12.0;
        inertia[1][1] = inertia[0][0];
        inertia[2][2] = 0.5*mass*(ro*ro + ri*ri);
    }
    
    public Point3D[][] vertices() {
        int n = 8;
        // Rows run inner top, outer top, outer bottom, inner bottom. Joining adjacent rows
        // therefore draws radial lines across the top, the outer wall, and radial lines across the
        // bottom.
        Point3D[][] v = new Point3D[4][n];
        double dr = Math.PI*2/n;
        for(int i = 0; i < n; i++) {
            double cos = Math.cos(dr*i);
            double sin = Math.sin(dr*i);
            double rix = ri*cos;
            double riy = ri*sin;
            double rox = ro*cos;
            double roy = ro*sin;
            v[0][i] = new Point3D(rix, riy, 0.5*l);
            v[1][i] = new Point3D(rox, roy, 0.5*l);
            v[2][i] = new Point3D(rox, roy, -0.5*l);
            v[3][i] = new Point3D(rix, riy, -0.5*l);
        }
        p.trans(v);
        return v;
    }
    
    public boolean equals(Object obj) {
        if( super.equals(obj) && obj instanceof Cylinder) {
            Cylinder bo = (Cylinder)obj;
            return ro == bo.ro && ri == bo.ri && l == bo.l && density == bo.density;
        } else
            return false;
    }
    
    public String toString() {
        return "Cylinder\t"+label+"\t"+ro+"\t"+ri+"\t"+l+"\t"+density;
    }
}
