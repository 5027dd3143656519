package mbd;

/**
 * The Time class is a class of time information of simulation.
 * 
 */
public class Time {
    protected double time;
    protected double dt;

    /**
     * Creates new instance of Time.
     * @param dt Would be delta t of simulation.
     */
    public Time(double dt) {
	// Time starts at zero; the step stays fixed until setDt replaces the whole instance.
	this.dt = dt;
	time = 0;
    }

    /**
     * Returns present time.
     * @return The present time.
     */
    public double time() {
	return time;
    }

    /**
     * Returns delta t.
     * @return The value of delta t.
     */
    public double dt() {
	return dt;
    }

    /**
     * Initializes time instance.
     */
    public void init() {
	time = 0;
    }

    /**
     * Moves time instance to next step.
     */
    public void next() {
	// Advances by one step; init() resets time without changing dt.
	time += dt;
    }
}
