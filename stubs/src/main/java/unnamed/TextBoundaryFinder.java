// Stand-in: Compose text WordSegmentFinder (segment boundary lookup).
package unnamed;

public interface TextBoundaryFinder {
    int previousStartBoundary(int offset);

    int nextEndBoundary(int offset);

    int nextStartBoundary(int offset);

    int previousEndBoundary(int offset);
}
