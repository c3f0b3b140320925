// Stand-in: the default scheduler object handed out by a dead default of DefaultValueSupplier.
package unnamed;

public final class SchedulerDefaults {
    public static final SchedulerDefaults instance = new SchedulerDefaults();

    private SchedulerDefaults() {
    }
}
