// Stand-in: Compose runtime SlotTable reference (parameter type only).
package unnamed;

public class SlotTableRef {
}
