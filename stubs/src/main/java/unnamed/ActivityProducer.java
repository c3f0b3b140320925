// Stand-in: the producer lambdas of ComponentActivity's viewModels() (0 = factory, 1 = store, 2 = extras).
package unnamed;

import kotlin.jvm.functions.Function0;

public class ActivityProducer implements Function0 {
    public final ComponentActivity activity;
    public final byte kind;

    public ActivityProducer(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
