package app.tasks;

/**
 * The stored value of a cancelled future.
 */
public final class CancelledValue {
   public final boolean wasInterrupted;

   public CancelledValue(boolean wasInterrupted) {
      this.wasInterrupted = wasInterrupted;
   }
}
