/*
 * Unchecked exception that declares no members of its own.
 */
package unnamed;

public final class InvalidStateException extends RuntimeException {

}
