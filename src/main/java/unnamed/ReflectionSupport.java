package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ReflectionSupport {
    public static final ia2 factory;

    static {
        // Falls back to the plain ia2 factory when the full reflection implementation is absent or
        // cannot be instantiated.
        ia2 loaded = null;
        try {
            loaded = (ia2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        factory = loaded != null ? loaded : new ia2();
    }

    public static k00 classReferenceOf(Class cls) {
        factory.getClass();
        return new k00(cls);
    }

    /**
     * The boolean passed to m23 is true here and false in typeOf; both use an empty argument list.
     */
    public static m23 markedTypeOf(Class cls) {
        k00 classReference = classReferenceOf(cls);
        List emptyList = Collections.EMPTY_LIST;
        factory.getClass();
        return new m23(classReference, emptyList, true);
    }

    public static m23 typeOf(Class cls) {
        k00 classReference = classReferenceOf(cls);
        List emptyList = Collections.EMPTY_LIST;
        factory.getClass();
        return new m23(classReference, emptyList, false);
    }

    public static m23 typeOfWithArgument(Class cls, qc1 argument) {
        k00 classReference = classReferenceOf(cls);
        List singletonList = Collections.singletonList(argument);
        factory.getClass();
        return new m23(classReference, singletonList, false);
    }
}
