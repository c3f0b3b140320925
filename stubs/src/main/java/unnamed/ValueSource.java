// Stand-in: okio socket (its source and sink sides).
package unnamed;

public interface ValueSource {
    ReadOnlyFlow getFlow();

    WriteOnlyFlow getWriter();
}
