// Stand-in: SourceRepository of a service holder (type only).
package unnamed;

public class SourceRepository {
}
