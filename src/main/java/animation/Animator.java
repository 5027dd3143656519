package animation;

/**
 * Runs an animation on a thread of its own; a subclass's run() loops while thread is not null.
 */
public abstract class Animator implements Runnable {
	protected volatile Thread thread;

	/** Starts a new thread on this when none is running. */
	public void start() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/** Lets the running loop end after its current step. */
	public void stop() {
		// The loop sees null through the volatile field and ends; the thread is not interrupted.
		thread = null;
	}
}
