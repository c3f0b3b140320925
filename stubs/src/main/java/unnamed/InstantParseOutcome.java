// Stand-in: kotlin.time InstantParseResult (package-private in the stdlib): a parse result that yields an Instant.
package unnamed;

public interface InstantParseOutcome {
    kotlin.time.Instant toInstant();
}
