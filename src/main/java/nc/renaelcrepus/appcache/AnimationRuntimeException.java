/*
 * Unchecked exception that carries no message and no cause.
 */
package nc.renaelcrepus.appcache;

public class AnimationRuntimeException extends RuntimeException {
  public AnimationRuntimeException() {
  }
}
