/*
 * Produces one default or placeholder value per call, chosen by the type byte that is fixed at
 * construction. invoke switches on that byte: several cases return shared marker instances or
 * null, some build a fresh object on each call, two always throw, and case 27 fetches or creates a
 * keystore key. Any throwable raised inside, checked or unchecked, leaves invoke unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.graphics.PathMeasure;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import javax.crypto.KeyGenerator;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public final class DefaultValueSupplier implements Function0 {
    /**
     * invoke reads this on every call. Values outside 0 to 28, negative bytes included, fall to
     * the default branch.
     */
    public final byte type;

    public DefaultValueSupplier(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        try {
            switch (type) {
                case 0:
                    return DefaultMarker.instance;
                case 1:
                    return NoneMarker.instance;
                case 2:
                    return EmptyMarker.instance;
                case 3:
                    return UnsetMarker.instance;
                case 4:
                    // Compared on every call, so the result reflects Build.BRAND at that moment.
                    // It is boxed to a Boolean.
                    return Build.BRAND.equals("google");
                case 5:
                    return new LayoutNode(3);
                case 6:
                    return new IntPair(0, 0);
                case 7:
                    return null;
                case 8:
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                case 9:
                    return null;
                case 10:
                    return null;
                case 11: {
                    LocalKey localKey = CompositionKeys.local;
                    return UiSlots.defaultValue;
                }
                case 12:
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                case 13:
                    return NullObject.instance;
                case 14:
                    // Each call yields a fresh random UUID rather than a cached one.
                    return UUID.randomUUID();
                case 15: {
                    // The scope is cancelled before it is returned, so its job is already
                    // cancelled and any coroutine started in it is cancelled at once.
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
                    CoroutineScopeKt.cancel(scope, null);
                    return scope;
                }
                case 16: {
                    // OBJECT is not StructureKind.CLASS, so the kind check passes. The builder
                    // lambda adds no elements, so the descriptor it yields has none.
                    SerialKind kind = StructureKind.OBJECT.INSTANCE;
                    SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                    if (!Strings.isBlank("kotlin.Unit")) {
                        if (kind != StructureKind.CLASS.INSTANCE) {
                            Function1<ClassSerialDescriptorBuilder, Unit> builder = elements -> Unit.INSTANCE;
                            return SerialDescriptorsKt.buildSerialDescriptor("kotlin.Unit", kind, typeParameters, builder);
                        }
                        Failures.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    } else {
                        Failures.illegalArgument("Blank serial names are prohibited");
                    }
                    return null;
                }
                case 17:
                    return new ObjectHolder();
                case 18:
                    return new PathMeasureWrapper(new PathMeasure());
                case 19:
                    return null;
                case 20: {
                    Dispatcher dispatcher = DispatcherDefaults.main;
                    return SchedulerDefaults.instance;
                }
                case 21:
                    return null;
                case 22:
                    return ListStates.of(new ArrayList(0));
                case 23:
                    return new RecordStore();
                case 24:
                    return new MapHolder(new LinkedHashMap());
                case 25:
                    return null;
                case 26:
                    return new IndexHolder(0);
                case 27:
                    // Looks up a key under a fixed alias in the Android Keystore; load(null) must
                    // run before getEntry can read the store. A key that is found is returned as
                    // is, so a new key is generated only when no secret key entry exists under
                    // that alias.
                    final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                    ks.load(null);
                    KeyStore.Entry entry = ks.getEntry("anypay-kv", null);
                    KeyStore.SecretKeyEntry secretKeyEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
                    if (secretKeyEntry != null && secretKeyEntry.getSecretKey() != null) {
                        return secretKeyEntry.getSecretKey();
                    }
                    // The key is generated inside the Keystore under the same alias, so the next
                    // call finds this entry. It is 256-bit AES for GCM with no padding.
                    final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("anypay-kv", 3)
                            .setBlockModes(new String[]{"GCM"})
                            .setEncryptionPaddings(new String[]{"NoPadding"})
                            .setKeySize(256)
                            .build();
                    keyGenerator.init(spec);
                    return keyGenerator.generateKey();
                case 28:
                    return null;
                default:
                    // Covers every byte value without its own case, such as 29 or -1, and returns
                    // a new FallbackValue on each call.
                    return new FallbackValue();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword only lets the compiler accept
            // that the catch block ends here.
            throw sneakyThrow(thrown);
        }
    }

    public DefaultValueSupplier(Object owner, byte type) {
        this.type = type;
    }

    // Rethrows checked keystore exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the compiler treats this throw as
        // unchecked.
        throw (T) thrown;
    }
}
