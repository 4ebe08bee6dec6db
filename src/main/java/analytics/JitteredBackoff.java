package analytics;

import java.util.Random;

import backoff.Backoff;
import backoff.DefaultBackoff;

public final class JitteredBackoff implements Backoff
{
	public final Backoff delegate;
	public final double jitter;
	public final Random random;
	
	public JitteredBackoff(final DefaultBackoff delegate) {
		super();
		this.random = new Random();
		this.delegate = delegate;
		// Jitter is fixed at 0.1, so the delay stays within 10% of the delegate's.
		this.jitter = 0.1;
	}
	
	// This generates a random multiple of the given delay that is between 0.90 and 1.10 as long the jitter is 0.1
	// So a very fast retry, will be a bit slower if the jitter is in the upper range - every time a different solution
	@Override
	public final long delay(final int n) {
        	final double minimum = 1.0 - this.jitter;
        	// With a delegate delay of 1000 ms and a draw of 0.5: (0.9 + 0.2 * 0.5) * 1000 = 1000;
        	// the cast truncates toward zero.
        	return (long)((minimum + (1.0 + this.jitter - minimum) * this.random.nextDouble()) * this.delegate.delay(n));
	}
}
