/*
 * Builds Kotlin class and type references next to a shared ReflectionFactory that is chosen once
 * at class load. The static initializer tries to create the full reflection implementation by name
 * and keeps the basic factory otherwise. Each helper touches factory, then builds a ClassReference
 * and a TypeReference directly.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.jvm.internal.TypeReference;
import kotlin.reflect.KTypeProjection;

public abstract class ReflectionSupport {
    /**
     * Set once in the static initializer and never null afterwards.
     */
    public static final ReflectionFactory factory;

    static {
        // Falls back to the plain ReflectionFactory when the full reflection implementation is absent or
        // cannot be instantiated.
        ReflectionFactory loaded = null;
        try {
            loaded = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        factory = loaded != null ? loaded : new ReflectionFactory();
    }

    public static ClassReference classReferenceOf(Class cls) {
        // getClass() only forces a null check; the reference is constructed directly, not through
        // the factory.
        factory.getClass();
        return new ClassReference(cls);
    }

    /**
     * The boolean passed to TypeReference is true here and false in typeOf; both use an empty argument list.
     */
    public static TypeReference markedTypeOf(Class cls) {
        ClassReference classReference = classReferenceOf(cls);
        List emptyList = Collections.EMPTY_LIST;
        factory.getClass();
        return new TypeReference(classReference, emptyList, true);
    }

    public static TypeReference typeOf(Class cls) {
        ClassReference classReference = classReferenceOf(cls);
        List emptyList = Collections.EMPTY_LIST;
        factory.getClass();
        return new TypeReference(classReference, emptyList, false);
    }

    public static TypeReference typeOfWithArgument(Class cls, KTypeProjection argument) {
        ClassReference classReference = classReferenceOf(cls);
        // The single projection becomes an immutable one-element argument list.
        List singletonList = Collections.singletonList(argument);
        factory.getClass();
        return new TypeReference(classReference, singletonList, false);
    }
}
