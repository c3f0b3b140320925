// Stand-in: an empty initial-entries marker (constructor-time value only).
package unnamed;

public final class InitialEntries {
    public static final InitialEntries EMPTY = new InitialEntries();
}
