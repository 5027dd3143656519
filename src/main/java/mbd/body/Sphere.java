/*
 * Models a hollow sphere whose mass comes from the shell volume and whose moment of inertia is the
 * same about all three axes. It returns latitude rings on the outer surface as its wireframe.
 */
package mbd.body;

import figure.Point3D;

import mbd.Body;

public class Sphere extends Body {
    public double ro;    // Outer Radius
    public double ri;    // Inner Radius
    public double density;
    
    public Sphere(int i, double ro, double ri, double density) {
        super(i);
        this.ro = ro;
        this.ri = ri;
        this.density = density;
        
        double ro3 = ro*ro*ro;
        double ri3 = ri*ri*ri;
        double f = 4.0*Math.PI*density/3.0;
        mass = f*(ro3 - ri3);
        // Two fifths of f times the difference of the fifth powers of the radii; with ri=0 this
        // equals 0.4*mass*ro*ro.
        inertia[0][0] = 0.4*f*(ro3*ro*ro - ri3*ri*ri);
        inertia[1][1] = inertia[0][0];
        inertia[2][2] = inertia[0][0];
    }
    
    public Point3D[][] vertices() {
        int m = 4;
        int n = 8;
        Point3D[][] v = new Point3D[m][n];
        double dr2 = Math.PI*2/n;
        double dr1 = Math.PI/m;
        for(int j = 0; j < m; j++) {
            // Latitudes are offset by half a step, placing the rings at -3π/8, -π/8, π/8 and 3π/8
            // so neither ring shrinks to a pole; only ro sets their size.
            double th = dr1*(j + 0.5) - 0.5*Math.PI;
            double rx = ro*Math.cos(th);
            double z = ro*Math.sin(th);
            for(int i = 0; i < n; i++) {
                double cos = Math.cos(dr2*i);
                double sin = Math.sin(dr2*i);
                double x = rx*cos;
                double y = rx*sin;
                v[j][i] = new Point3D(x, y, z);
            }
        }
        p.trans(v);
        return v;
    }
    
    public boolean equals(Object obj) {
        if( super.equals(obj) && obj instanceof Sphere) {
            Sphere bo = (Sphere)obj;
            return ro == bo.ro && ri == bo.ri && density == bo.density;
        } else
            return false;
    }
    
    public String toString() {
        return "Sphere\t"+label+"\t"+ro+"\t"+ri+"\t"+density;
    }
}
