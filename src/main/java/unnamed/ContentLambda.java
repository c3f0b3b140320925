package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import today.anypay.app.MainActivity;

// The activity's root content (kind 0). The app's screens hang off here; until they exist it shows the about block.
public final class ContentLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final byte kind;

    public ContentLambda(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ColumnKt.render(0, ComposeContext.of(composer));
        return Unit.INSTANCE;
    }
}
