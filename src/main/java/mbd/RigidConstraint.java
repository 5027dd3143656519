package mbd;

import figure.Matrix;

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
}
