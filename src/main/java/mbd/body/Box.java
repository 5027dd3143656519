/*
 * Models a solid rectangular block as a Body, filling in its mass and principal moments of inertia
 * when constructed. It also returns its eight corners, grouped into two faces, for drawing.
 */
package mbd.body;

import figure.Point3D;

import mbd.Body;

public class Box extends Body {
    public double a, b, c; // Length of a side
    public double density; // Density

    public Box(int id, double a, double b, double c, double density) {
        super(id);
        this.a = a;
        this.b = b;
        this.c = c;
        this.density = density;

        // Mass is density times volume; for a=b=c=1 and density 2, mass is 2 and x is 1/6, so each
        // diagonal inertia term is 1/3.
        mass = density*a*b*c;
        double x = mass/12.0;
        inertia[0][0] = x*(b*b + c*c);
        inertia[1][1] = x*(c*c + a*a);
        inertia[2][2] = x*(a*a + b*b);
    }

    public Point3D[][] vertices() {
        double a2 = 0.5*a;
        double b2 = 0.5*b;
        double c2 = 0.5*c;
        // Row 0 is the face at z=+c/2 and row 1 the face at z=-c/2, in matching corner order, so
        // joining equal indices across rows draws the four side edges.
        Point3D[][] v = {
            {new Point3D( a2,  b2,  c2), new Point3D( a2, -b2,  c2),
             new Point3D(-a2, -b2,  c2), new Point3D(-a2,  b2,  c2)},
            {new Point3D( a2,  b2, -c2), new Point3D( a2, -b2, -c2),
            new Point3D(-a2, -b2, -c2), new Point3D(-a2,  b2, -c2)}
        };
        p.trans(v);
        return v;
    }

    public boolean equals(Object obj) {
        if( super.equals(obj) &&obj instanceof Box) {
            Box bo = (Box)obj;
            return a == bo.a && b == bo.b && c == bo.c && density == bo.density;
        } else
            return false;
    }

    public String toString() {
        return "Box\t"+label+"\t"+a+"\t"+b+"\t"+c+"\t"+density;
    }
}
