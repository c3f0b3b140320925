/*
 * NullPointerException subtype with no members, told apart only by its type.
 */
package unnamed;

public final class NullCheckException extends NullPointerException {
}
