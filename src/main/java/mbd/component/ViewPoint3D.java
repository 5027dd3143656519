/*
 * A 3D point that maps its x and y to screen pixels around a centre point. It flips y because
 * screen y grows downward, and the int cast truncates toward zero.
 */
package mbd.component;

import figure.Point3D;

import java.awt.Point;

public class ViewPoint3D extends Point3D {
    public ViewPoint3D(double x, double y, double z) {
        super(x,y,z);
    }
    
    public int getX(Point p0){
        return (int)(this.x + p0.getX() );
    }
    
    public int getY(Point p0){
        return (int)(-this.y + p0.getY());
    }
    
    public Point getPoint(Point p0){
        return new Point( (int)(this.x + p0.getX()), (int)(-this.y + p0.getY()));
    }
}
