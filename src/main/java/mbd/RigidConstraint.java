package mbd;

import figure.Matrix;
import figure.Vector3D;

/**
 * The RigidConstraint interface gives general constraint of multibody model.
 * @see Constraint
 * 
 */
public interface RigidConstraint extends Constraint {
    /**
     * Sets Baumgarte coefficients.
     * @param a The Baumgarte coefficient for position error.
     * @param b The Baumgarte coefficient for velocity error.
     */
    public void setBaumgarte(double a, double b);
    /**
     * Called with stage-0 positions during init and initPosition; either may be null for an end
     * not bound to a body.
     */
    public void setGcPosition(Position p, Position q);
    /**
     * Index 0 is the block for body 1 and index 1 the block for body 2, each dof rows by 6
     * columns.
     */
    public Matrix[] getMatrix();
    /**
     * Writes three rows from row on that make point r1 of body 1 and point r2 of body 2 coincide.
     */
    public void point(Position p1, Position p2, int row);
    /**
     * Writes two rows from row on that keep axis S1 of body 1 parallel to axis S2 of body 2.
     */
    public void axis(Position p1, Position p2, Vector3D S1, Vector3D S2, int row);
    /**
     * Writes two rows from row on that keep point r2 of body 2 on the line through r1 along S of
     * body 1.
     */
    public void direction(Position p1, Position p2, Vector3D S, int row);
    /**
     * Writes one row that keeps K1 of body 1 perpendicular to K2 of body 2.
     */
    public void rotate(Position p1, Position p2, Vector3D K1, Vector3D K2, int row);
}
