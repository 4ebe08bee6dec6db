package app.tasks;

/**
 * The stored value of a future whose work failed.
 */
public final class Failure {
   public final Throwable cause;

   public Failure(Throwable cause) {
      this.cause = cause;
   }
}
