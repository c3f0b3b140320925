package unnamed;

import android.graphics.PathMeasure;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import javax.crypto.KeyGenerator;

/**
 * Produces a default value chosen by type. Each call builds a new value for the cases that
 * construct objects.
 */
public final class DefaultValueSupplier implements ValueFactory {
    public final byte type;

    public DefaultValueSupplier(byte type) {
        this.type = type;
    }

    @Override
    public final Object create() {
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
                    // True only when the device brand equals this exact string; the comparison is
                    // case-sensitive.
                    return Build.BRAND.equals("google");
                case 5:
                    return new LayoutNode(3);
                case 6:
                    return new IntPair(0, 0);
                case 7:
                    return null;
                case 8:
                    // This default exists only to fail: reading the local without a provider
                    // throws.
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                case 9:
                    return null;
                case 10:
                    return null;
                case 11: {
                    CompositionKey localKey = CompositionKeys.local;
                    return UiStatics.defaultValue;
                }
                case 12:
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                case 13:
                    return NullObject.instance;
                case 14:
                    // A fresh random UUID on every call.
                    return UUID.randomUUID();
                case 15: {
                    // The scope is cancelled before it is returned, so callers receive an already
                    // cancelled scope.
                    TaskScope scope = Scopes.create(EmptyContext.instance);
                    Scopes.cancel(scope, null);
                    return scope;
                }
                case 16: {
                    SerialKind kind = SerialKind.objectKind;
                    Descriptor[] typeParameters = new Descriptor[0];
                    // Both checks pass for this constant name and object kind, so the descriptor
                    // is always built.
                    if (!Texts.isBlank("kotlin.Unit")) {
                        if (kind != SerialKind.classKind) {
                            DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                            return new BuiltDescriptor("kotlin.Unit", kind, builder.elementNames.size(), ArrayUtils.toList(typeParameters), builder);
                        }
                        Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    } else {
                        Errors.illegalArgument("Blank serial names are prohibited");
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
                    final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                    // The Android keystore must be loaded, with a null parameter, before entries
                    // can be read.
                    ks.load(null);
                    KeyStore.Entry entry = ks.getEntry("anypay-kv", null);
                    KeyStore.SecretKeyEntry secretKeyEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
                    // An existing key under the alias is reused, so data encrypted earlier stays
                    // decryptable.
                    if (secretKeyEntry != null && secretKeyEntry.getSecretKey() != null) {
                        return secretKeyEntry.getSecretKey();
                    }
                    final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // Purpose 3 combines encrypt and decrypt. The generated key is AES-256 for GCM
                    // without padding, and its material stays inside the keystore.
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
                    // Any type value not listed, including negative bytes, yields a FallbackValue.
                    return new FallbackValue();
            }
        } catch (Throwable thrown) {
            // Keystore calls throw checked exceptions; they reach the caller unchanged rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public DefaultValueSupplier(Object owner, byte type) {
        this.type = type;
    }

    // Rethrows checked keystore exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
