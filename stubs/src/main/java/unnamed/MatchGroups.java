// Stand-in: kotlin.text MatcherMatchResult's groups collection (an anonymous stdlib class); constructor only.
package unnamed;

public class MatchGroups {
    public final HistoryStore match;
    public final byte kind;

    public MatchGroups(HistoryStore match, byte kind) {
        this.match = match;
        this.kind = kind;
    }
}
