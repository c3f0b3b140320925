/*
 * Implements many unrelated roles in one class. The one-byte kind and the constructor that was
 * used decide what the two untyped slots, first and second, hold. Each method casts those slots to
 * the types it expects, so a method only works on a holder that was built for its role. The roles
 * include polynomial arithmetic over a ModulusField with coefficients stored highest degree first,
 * a front for a saved-state registry, an AES/GCM string store over SharedPreferences, text
 * boundary search, barcode decoding of camera frames, camera future callbacks chosen by kind, and
 * stream specification selection for a camera session. A static recursive pass delivers
 * global-position callbacks through a layout tree, and flushPending drives it for a queue of
 * nodes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.autofill.AutofillManager;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.text.BreakIterator;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import android.graphics.Insets;

import androidx.collection.MutableObjectIntMap;
import androidx.collection.MutableOrderedScatterSet;
import androidx.collection.ObjectIntMap;
import androidx.collection.ObjectIntMapKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.time.Instant;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import today.anypay.app.AnyPayApp;

/**
 * Holder of up to two values whose behaviour is selected by {@code kind}.
 */
public final class TaggedHolder implements InstantParseOutcome, FutureResultCallback, TextBoundaryFinder, ItemSource,
        ImageFrameAnalyzer, Saver, CancelHandle, KeyedItemPolicy {
    /**
     * Selects the branch taken by the kind-switched constructor, onFailure, onSuccess and
     * toString. It never changes after construction, and every other method relies on the slots
     * having been filled for its own role.
     */
    public final byte kind;
    /**
     * Holds a different type in each role, for example a ModulusField, SharedPreferences, a
     * StateRegistryCore, a CharSequence, a KeySelector or a callback. Each method casts it to the
     * type it expects.
     */
    public Object first;
    /**
     * Holds the partner value of first, such as coefficients, a lazy key, a BreakIterator or a
     * reader. getAutofillManager, flushPending and registerRestorer overwrite it after
     * construction.
     */
    public Object second;

    /**
     * Fills the slots with fresh containers chosen by kind. Any kind not listed in the switch gets
     * two empty ItemLists.
     */
    public TaggedHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // Kind 7 starts with a vector of 16 TreeNode slots in first and leaves second
                // null.
                first = new ObjectVector(new TreeNode[16]);
                return;
            case 13:
                // Kind 13 gets two separate insertion-ordered maps, so iteration over either one
                // follows the order in which keys were put.
                first = new LinkedHashMap<>();
                second = new LinkedHashMap<>();
                return;
            case 18:
                // Kind 18 reads both quirks once, here. A later replacement of
                // QuirkRegistry.current is not seen by this holder.
                first = QuirkRegistry.current
                        .get(ImageCaptureFailedForSpecificCombinationQuirk.class);
                second = QuirkRegistry.current.get(PreviewGreenTintQuirk.class);
                return;
            case 25:
                // Kind 25 builds a nested TaggedInstance of kind 23 and a container sized 16.
                first = new TaggedInstance((byte) 23);
                second = new SizedContainer(16);
                return;
            case 27:
                // Kind 27 pairs a vector of references with the ReferenceQueue that pairs with it.
                first = new ObjectVector(new Reference[16]);
                second = new ReferenceQueue<>();
                return;
            default:
                first = new ItemList();
                second = new ItemList();
                return;
        }
    }

    /**
     * Leaves both slots null. The boolean only separates this overload from the byte-only
     * constructor, which allocates containers.
     */
    public TaggedHolder(byte kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Stores a single value and leaves second null.
     */
    public TaggedHolder(Object first, byte kind) {
        this.kind = kind;
        this.first = first;
    }

    public TaggedHolder(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 17. The preferences are opened in mode 0, private to the app. The key comes from a
     * Lazy, so it is created only by the first put or get that needs it.
     */
    public TaggedHolder(AnyPayApp app) {
        kind = 17;
        first = app.getSharedPreferences("anypay-kv", 0);
        second = kotlin.LazyKt.lazy(new DefaultValueSupplier((byte) 27));
    }

    /**
     * Kind 15 keeps the registry in first and puts a kind 14 holder built on the same registry in
     * second, so both holders share one StateRegistryCore.
     */
    public TaggedHolder(StateRegistryCore registry) {
        kind = 15;
        this.first = registry;
        second = new TaggedHolder(registry, (byte) 14);
    }

    /**
     * Kind 4 polynomial with coefficients ordered from the highest degree down. An empty array is
     * rejected before anything is stored.
     */
    public TaggedHolder(ModulusField field, int[] coefficients) {
        kind = 4;
        if (coefficients.length == 0) {
            FailureHelpers.argumentError();
            throw null;
        }
        this.first = field;
        int length = coefficients.length;
        int firstNonZero = 1;
        // Only arrays longer than one are stripped, so a single [0] stays as it is and forms the
        // zero polynomial that isZero tests.
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            for (; firstNonZero < length && coefficients[firstNonZero] == 0; firstNonZero++) {}
            // All-zero input such as [0, 0, 0] collapses to [0], so after construction index 0 is
            // zero only for the zero polynomial.
            if (firstNonZero == length) {
                this.second = new int[]{0};
            } else {
                int newLength = length - firstNonZero;
                // Example: [0, 0, 3, 1] gives firstNonZero 2 and newLength 2, so second becomes
                // [3, 1], which is 3x + 1.
                System.arraycopy(coefficients, firstNonZero, this.second = new int[newLength], 0, newLength);
            }
        } else {
            // Keeps the caller's array itself rather than a copy, so later writes to that array by
            // the caller change this polynomial.
            this.second = coefficients;
        }
    }

    /**
     * Kind 1 wraps the value in an already-initialized Lazy, so getLazyValue returns it without
     * running any computation.
     */
    public TaggedHolder(TreeNode node, TrackedValue value) {
        kind = 1;
        this.first = node;
        second = LazyKt.lazyOf(value);
    }

    /**
     * Kind 8 starts the counter at 0. cancel consults this counter before running the action.
     */
    public TaggedHolder(CancelAction action) {
        kind = 8;
        this.first = action;
        second = new AtomicInteger(0);
    }

    /**
     * Kind 12 keeps the text consumer in first. One MultiFormatReader is reused for every frame
     * that analyze handles.
     */
    public TaggedHolder(Function1 consumer) {
        kind = 12;
        this.first = consumer;
        second = new MultiFormatReader();
    }

    /**
     * Kind 19 keeps the provider that suggestStreamSpecs passes to TargetFpsResolver.
     * suggestStreamSpecs reads second as SupportedCombinations and stops with an illegal-state
     * failure while it is still null.
     */
    public TaggedHolder(FpsCapabilityProvider provider) {
        kind = 19;
        this.first = provider;
        second = null;
    }

    /**
     * Kind 2 keeps the selector and a fresh count map. pruneExcess reuses the map as per-key
     * counts, and areEquivalent compares items through the selector.
     */
    public TaggedHolder(KeySelector selector) {
        kind = 2;
        this.first = selector;
        ObjectIntMap empty = ObjectIntMapKt.emptyObjectIntMap();
        second = new MutableObjectIntMap();
    }

    /**
     * Kind 28 copies the lower and upper insets out of the animation bounds, and toString prints
     * them.
     */
    public TaggedHolder(WindowInsetsAnimation.Bounds bounds) {
        kind = 28;
        first = bounds.getLowerBound();
        second = bounds.getUpperBound();
    }

    /**
     * Takes second before first, the reverse of the three-argument constructor, so callers must
     * pass the values in this order.
     */
    public TaggedHolder(byte kind, Object second, Object first, boolean ignored) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Walks a tree depth-first and calls onGloballyPositioned on each modifier node whose kind bit
     * 0x100 is set. Nodes whose attachCount is zero, and their whole subtree, are skipped.
     */
    public static void dispatchPositionedCallbacks(TreeNode node) {
        if (node.attachCount > 0) {
            int index = 0;
            // Callbacks run only while the node is idle, placed, not deactivated and has no
            // pending measure or layout. The recursion below still runs when this test fails.
            if (node.layoutDelegate.layoutState == LayoutState.Idle && !node.isMeasurePending()
                    && !node.isLayoutPending() && !node.isDeactivated && node.isPlaced()) {
                ModifierNodeBase current = node.nodes.head;
                // The head's aggregate bits say whether any node in the chain carries bit 0x100.
                // If none does, the chain is not walked.
                if ((current.aggregateChildKindSet & 0x100) != 0) {
                    for (; current != null; current = current.child) {
                        if ((current.kindSet & 0x100) != 0) {
                            ModifierNodeBase pending = current;
                            ObjectVector stack = null;
                            // Works through a node and its delegates without recursion. pending is
                            // the node handled next, and stack holds extra branches to handle
                            // after it.
                            while (pending != null) {
                                if (pending instanceof PositionAwareNode) {
                                    PositionAwareNode aware = (PositionAwareNode) pending;
                                    aware.onGloballyPositioned(NodeUtils.requireCoordinator(aware, 256));
                                } else if ((pending.kindSet & 0x100) != 0 && pending instanceof DelegatingNodeBase) {
                                    ModifierNodeBase delegate = ((DelegatingNodeBase) pending).delegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kindSet & 0x100) != 0) {
                                            // The first matching delegate becomes pending
                                            // directly. From the second one on, all of them,
                                            // including the first, are pushed so none is lost.
                                            if (++count == 1) {
                                                pending = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new ObjectVector(new ModifierNodeBase[16]);
                                                }
                                                if (pending != null) {
                                                    stack.add(pending);
                                                    pending = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one match the loop continues on that delegate
                                    // without touching the stack. With zero or several, the next
                                    // node comes from the stack.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                pending = NodeUtils.pop(stack);
                            }
                        }
                        // Stops as soon as no node further down the chain carries bit 0x100, so
                        // the rest of the chain is not walked.
                        if ((current.aggregateChildKindSet & 0x100) == 0) {
                            break;
                        }
                    }
                }
            }
            // The flag is cleared and the children are visited even when this node's own callbacks
            // were skipped.
            node.needsOnPositionedDispatch = false;
            ObjectVector children = node.children();
            Object[] content = children.content;
            int size = children.size;
            for (; index < size; index++) {
                dispatchPositionedCallbacks((TreeNode) content[index]);
            }
        }
    }

    /**
     * Scales every coefficient by a field element. 0 returns the field's zero polynomial, and 1
     * returns this same instance without allocating.
     */
    public TaggedHolder multiplyByScalar(int scalar) {
        int[] coefficients = (int[]) this.second;
        ModulusField field = (ModulusField) this.first;
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        // The product passes through the constructor again, so any leading zeros are stripped.
        return new TaggedHolder(field, product);
    }

    /**
     * Multiplies polynomials by convolving their coefficients with the field's add and multiply.
     * Both operands must share one field, and a zero operand gives the field's zero polynomial.
     */
    public TaggedHolder multiply(TaggedHolder other) {
        ModulusField field = (ModulusField) this.first;
        if (field.equals((ModulusField) other.first)) {
            if (!isZero() && !other.isZero()) {
                int[] aCoefficients = (int[]) this.second;
                int aLength = aCoefficients.length;
                int[] bCoefficients = (int[]) other.second;
                int bLength = bCoefficients.length;
                // Degrees add, so the lengths satisfy aLength + bLength - 1. Example: [1, 2] times
                // [1, 3] fills [1, 2+3, 6] = [1, 5, 6], which is x^2 + 5x + 6.
                int[] product = new int[aLength + bLength - 1];
                for (int i = 0; i < aLength; i++) {
                    int aCoefficient = aCoefficients[i];
                    for (int j = 0; j < bLength; j++) {
                        int index = i + j;
                        // Each coefficient pair adds into slot i + j. Since index 0 is the highest
                        // degree, slots with the same total degree line up.
                        product[index] = field.add(product[index], field.multiply(aCoefficient, bCoefficients[j]));
                    }
                }
                return new TaggedHolder(field, product);
            }
            return field.zero;
        }
        Failures.illegalArgument("ModulusPolys do not have same ModulusGF field");
        return null;
    }

    /**
     * The overload with a virtual view id is only called on API 27 and above. On older versions
     * the call is skipped, and no AutofillManager is looked up.
     */
    public void notifyVisibilityChanged(View view, int virtualId, boolean isVisible) {
        if (Build.VERSION.SDK_INT >= 27) {
            getAutofillManager().notifyViewVisibilityChanged(view, virtualId, isVisible);
        }
    }

    /**
     * Reads the registry's nested bundle from savedState. This must happen before the owner
     * reaches STARTED, and only once per registry.
     */
    public void performRestore(Bundle savedState) {
        StateRegistryCore registry = (StateRegistryCore) this.first;
        SavedStateHost owner = registry.owner;
        if (!registry.attached) {
            // Attaches the registry before any restore, if it is not attached yet.
            registry.attach();
        }
        // Any state at or after STARTED is rejected, so restore has to happen during creation.
        if (owner.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
            FailureHelpers.stateError("performRestore cannot be called when owner is ", owner.getLifecycle().getCurrentState());
            return;
        }
        if (!registry.restored) {
            // A missing savedState or a missing key both leave restoredState null, but the
            // registry still counts as restored.
            Bundle restored = savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                    ? BundleReads.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState) : null;
            registry.restoredState = restored;
            registry.restored = true;
            return;
        }
        // A second restore call reaches this failure, because restored is already true.
        Failures.illegalState("SavedStateRegistry was already restored.");
    }

    /**
     * Builds one bundle from the unconsumed restored entries plus each provider's current output,
     * and nests it in savedState under the registry key.
     */
    public void saveState(Bundle savedState) {
        StateRegistryCore registry = (StateRegistryCore) this.first;
        Bundle stateBundle = BundleBuilders.bundleOf(Arrays.copyOf(new kotlin.Pair[0], 0));
        Bundle restored = registry.restoredState;
        if (restored != null) {
            // Restored entries that no provider has consumed are carried forward first, so a
            // provider with the same key then overwrites them.
            stateBundle.putAll(restored);
        }
        // Holds the registry lock so that registerProvider cannot change the provider map during
        // iteration.
        synchronized (registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                String name = (String) entry.getKey();
                Bundle bundle = ((StateProvider) entry.getValue()).saveState();
                stateBundle.putBundle(name, bundle);
            }
        }
        // An empty result writes nothing, so savedState gains no registry key.
        if (!stateBundle.isEmpty()) {
            savedState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", stateBundle);
        }
    }

    /**
     * Encrypts value with the lazily created key and stores it in Base64 without line wraps.
     * Synchronized on this holder, like getEncryptedString, so reads and writes do not interleave.
     */
    public synchronized void putEncryptedString(String key, String value) {
        try {
            // A null value deletes the key rather than storing an encrypted null.
            if (value == null) {
                ((SharedPreferences) this.first).edit().remove(key).commit();
                return;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the cipher picks a fresh one on each call and it has to be
            // stored with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) ((kotlin.Lazy) this.second).getValue());
            byte[] iv = cipher.getIV();
            byte[] data = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            byte[] encrypted = cipher.doFinal(data);
            // stored as IV followed by ciphertext
            byte[] combined = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
            ((SharedPreferences) this.first).edit().putString(key, Base64.encodeToString(combined, Base64.NO_WRAP)).commit();
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds a provider under a key. An existing key is rejected and the first registration stays.
     */
    public void registerProvider(String key, StateProvider provider) {
        StateRegistryCore registry = (StateRegistryCore) this.first;
        synchronized (registry.lock) {
            if (!registry.providers.containsKey(key)) {
                registry.providers.put(key, provider);
            } else {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
        }
    }

    /**
     * Records the class RecreatableOwner for automatic recreation in a RecreatorRegistry, which is
     * created on first use and kept in second.
     */
    public void registerRestorer() {
        // Refused once saving state is no longer allowed.
        if (!((StateRegistryCore) this.first).allowingSavingState) {
            Failures.illegalState("Can not perform this action after onSaveInstanceState");
            return;
        }
        RecreatorRegistry restorer = (RecreatorRegistry) this.second;
        if (restorer == null) {
            restorer = new RecreatorRegistry(this);
        }
        this.second = restorer;
        try {
            // Probes for a no-argument constructor by reflection. Without one,
            // NoSuchMethodException becomes the IllegalArgumentException below.
            RecreatableOwner.class.getDeclaredConstructor(new Class[0]);
            RecreatorRegistry current = (RecreatorRegistry) this.second;
            if (current != null) {
                String name = RecreatableOwner.class.getName();
                current.classNames.add(name);
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + RecreatableOwner.class.getSimpleName()
                    + " must have default constructor in order to be automatically recreated", e);
        }
    }

    /**
     * Subtracts by negating each of the other's coefficients and adding. A zero subtrahend returns
     * this same instance.
     */
    public TaggedHolder subtract(TaggedHolder other) {
        if (!((ModulusField) this.first).equals((ModulusField) other.first)) {
            Failures.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] otherCoefficients = (int[]) other.second;
            int[] negated = new int[otherCoefficients.length];
            for (int i = 0; i < negated.length; i++) {
                // Negation modulo 929. Example: 5 becomes 924, and 0 becomes 929 % 929 = 0, so
                // zero stays zero.
                negated[i] = (929 - otherCoefficients[i]) % 929;
            }
            return add(new TaggedHolder((ModulusField) other.first, negated));
        }
    }

    /**
     * Prepends the entries of the current index to everything the first source reports.
     * excludeFlags only applies to the indexed entries, and the first source is always asked with
     * null.
     */
    @Override
    public List items(Integer excludeFlags) {
        List allItems = ((ItemSource) this.first).items(null);
        IndexedSource indexed = (IndexedSource) this.second;
        int index = indexed.currentIndex;

        // A negative index means no current entry, so the first source's list is returned
        // unchanged.
        if (index < 0) return allItems;

        List indexedItems = EntryLists.of(indexed, excludeFlags, index, indexed.entryAt(indexed.data, index));
        return CollectionsKt.plus(indexedItems, allItems);
    }

    /**
     * Moves back through the iterator's boundaries until the character at the boundary is not
     * whitespace, so the result is where a word starts. Returns -1 when none is left.
     */
    @Override
    public int previousStartBoundary(int offset) {
        do {
            offset = ((BreakIterator) this.second).preceding(offset);
            if (offset == -1) return -1;
        } while (Character.isWhitespace(((CharSequence) this.first).charAt(offset)));
        return offset;
    }

    /**
     * Keeps at most seven items per key, in set order, and removes the later ones. The count map
     * is cleared on entry, so each call counts from scratch.
     */
    @Override
    public void pruneExcess(LinkedItemSet items) {
        MutableObjectIntMap counts = (MutableObjectIntMap) this.second;
        counts.clear();
        MutableOrderedScatterSet entries = (MutableOrderedScatterSet) items.backing;
        Object[] elements = entries.elements;
        long[] links = entries.nodes;
        int index = entries.head;
        // Integer.MAX_VALUE marks the end of the linked order, as used by
        // MutableOrderedScatterSet.
        while (index != Integer.MAX_VALUE) {
            // Bits 31 to 61 of the link word give the next index. It is read before any removal,
            // so dropping the current item does not break the walk.
            int next = (int) ((links[index] >> 31) & 0x7fffffffL);
            Object item = elements[index];
            Object key = ((KeySelector) this.first).keyOf(item);
            int slot = counts.findKeyIndex(key);
            int count = slot >= 0 ? counts.values[slot] : 0;
            // keep at most 7 items per key
            if (count == 7) {
                // Example: nine items with one key give counts 1 to 7 for the first seven, and the
                // eighth and ninth are removed.
                items.remove(item);
            } else {
                counts.put(key, count + 1);
            }
            index = next;
        }
    }

    /**
     * Runs the action unless the counter currently holds 1. compareAndSet(1, 1) succeeds exactly
     * when the value is 1 and leaves it unchanged.
     */
    @Override
    public void cancel() {
        if (!((AtomicInteger) this.second).compareAndSet(1, 1)) {
            ((CancelAction) this.first).perform();
        }
    }

    /**
     * Moves forward through the boundaries until the character before the boundary is not
     * whitespace, so the result ends a word. Example: with boundaries 0, 2, 3 and 5 in "ab cd",
     * nextEndBoundary(2) skips 3, where a space precedes, and returns 5.
     */
    @Override
    public int nextEndBoundary(int offset) {
        do {
            offset = ((BreakIterator) this.second).following(offset);
            if (offset == -1) return -1;
        } while (Character.isWhitespace(((CharSequence) this.first).charAt(offset - 1)));
        return offset;
    }

    /**
     * Restores through the function held in second. Kind 12's reader is not involved; this
     * holder's second must be a Function1.
     */
    @Override
    public Object restore(Object value) {
        return ((Function1) this.second).invoke(value);
    }

    /**
     * Delegates readiness to the source held in first.
     */
    @Override
    public boolean isReady() {
        return ((ItemSource) this.first).isReady();
    }

    /**
     * Decodes one camera frame into text and passes it to the consumer. The frame is always
     * closed, whether decoding succeeds, finds nothing or throws.
     */
    @Override
    public void analyze(ImageFrame frame) {
        MultiFormatReader decoder = (MultiFormatReader) this.second;
        try {
            // Plane 0 is the luminance plane, which PlanarYUVLuminanceSource needs.
            PlaneSource plane = frame.image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            int width = frame.width;
            // The copied bytes include row padding, so the row stride is the data width and
            // frame.width crops to the visible columns. Example: stride 1280 and width 1200 ignore
            // 80 bytes per row.
            PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(bytes, plane.getRowStride(), frame.height, 0, 0, width, frame.height, false);
            try {
                Function1 consumer = (Function1) this.first;
                BinaryBitmap binaryFrame = new BinaryBitmap(new HybridBinarizer(luminance));
                String text = decoder.decodeWithState(binaryFrame).getText();
                consumer.invoke(text);
            } catch (NotFoundException ignored) {
                // no code found in this frame
            } finally {
                // Resets the shared reader after every attempt, so state from one frame does not
                // carry into the next.
                decoder.reset();
            }
        } catch (Throwable e) {
            // On failure, closes the frame with the error as cause and then rethrows it. A close
            // failure is attached to that error as suppressed.
            try {
                throw e;
            } finally {
                AutoCloseableKt.closeFinally(frame, e);
            }
        }
        // Normal path: closes the frame with no cause.
        AutoCloseableKt.closeFinally(frame, null);
    }

    /**
     * Two items are equivalent when the selector maps them to equal keys, even if the items
     * themselves differ.
     */
    @Override
    public boolean areEquivalent(Object left, Object right) {
        KeySelector selector = (KeySelector) this.first;
        return Equality.areEqual(selector.keyOf(left), selector.keyOf(right));
    }

    /**
     * Like previousStartBoundary but forward. The text length itself is also rejected, since no
     * character starts there. Example: with boundaries 0, 2, 3 and 5 in "ab cd",
     * nextStartBoundary(0) skips 2, a space, and returns 3.
     */
    @Override
    public int nextStartBoundary(int offset) {
        CharSequence text = (CharSequence) this.first;
        do {
            offset = ((BreakIterator) this.second).following(offset);
            if (offset == -1 || offset == text.length()) return -1;
        } while (Character.isWhitespace(text.charAt(offset)));
        return offset;
    }

    /**
     * Handles a failed future in the way the kind selects. Any kind other than 20, 21 and 22
     * treats every failure as an error.
     */
    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 20: {
                int targets = ((ProcessorNodeOutput) this.first).targets;
                // Target code 2 with a cancellation is only logged at debug level. Every other
                // failure is logged as a warning, with the target described.
                if (targets == 2 && error instanceof CancellationException) {
                    CamLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    CamLog.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets), error);
                }
                return;
            }
            case 21:
                if (error instanceof RequestCancelledError) {
                    // A cancelled request cancels the future in second without interrupting it.
                    // Any other failure still completes the completer with null.
                    Checks.checkState(null, ((Future) this.second).cancel(false));
                } else {
                    Checks.checkState(null, ((ResultCompleter) this.first).set(null));
                }
                return;
            case 22: {
                boolean cancelled = error instanceof RequestCancelledError;
                // Expects failures only from request cancellation. The surface is then reported
                // with outcome code 1.
                Checks.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + error, cancelled);
                ((Consumer) this.first).accept(new SurfaceOutcome(1, (Surface) this.second));
                return;
            }
            default:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", error);
        }
    }

    /**
     * Like nextEndBoundary but backward. Offset 0 is rejected, since no character precedes it.
     */
    @Override
    public int previousEndBoundary(int offset) {
        do {
            offset = ((BreakIterator) this.second).preceding(offset);
            if (offset == -1 || offset == 0) return -1;
        } while (Character.isWhitespace(((CharSequence) this.first).charAt(offset - 1)));
        return offset;
    }

    /**
     * Handles a successful future per kind, with the same kinds as onFailure.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 20: {
                ProcessorSurface surface = (ProcessorSurface) result;
                ((SurfaceSink) ((DualHolder) this.second).first).offer(surface);
                return;
            }
            case 21:
                Checks.checkState(null, ((ResultCompleter) this.first).set(null));
                return;
            case 22:
                ((Consumer) this.first).accept(new SurfaceOutcome(0, (Surface) this.second));
                return;
            default: {
                // The default branch refuses outcome code 3. Otherwise it releases the texture
                // itself and drops the owner's retained texture.
                Checks.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.",
                        ((SurfaceOutcome) result).code != 3);
                CamLog.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
                ((SurfaceTexture) this.first).release();
                TextureViewHolder holder = ((TextureListenerRef) this.second).owner;
                if (holder.retainedTexture != null) {
                    holder.retainedTexture = null;
                }
                return;
            }
        }
    }

    /**
     * Saves through the function in first. restore uses second, so a Saver holder carries both
     * directions.
     */
    @Override
    public Object save(SaverScope scope, Object value) {
        return ((Function2) this.first).invoke(scope, value);
    }

    /**
     * Adds polynomials: the high-order terms of the longer one are copied, and the aligned
     * low-order terms are added with the field. A zero operand returns the other operand as it is.
     */
    public TaggedHolder add(TaggedHolder other) {
        ModulusField field = (ModulusField) this.first;
        if (field.equals((ModulusField) other.first)) {
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = (int[]) this.second;
            int[] smaller = (int[]) other.second;
            // The swap makes larger the one with at least as many coefficients. With equal lengths
            // the swap does no harm.
            if (larger.length <= smaller.length) {
                int[] swap = smaller;
                smaller = larger;
                larger = swap;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            // Example: [1, 2, 3] + [4, 5] has lengthDiff 1, so sum[0] = 1, sum[1] = 2+4 and sum[2]
            // = 3+5.
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = field.add(smaller[i - lengthDiff], larger[i]);
            }
            // When equal-length leading terms cancel, the constructor strips the resulting leading
            // zeros.
            return new TaggedHolder(field, sum);
        }
        Failures.illegalArgument("ModulusPolys do not have same ModulusGF field");
        return null;
    }

    /**
     * Chooses a stream spec for each new use case and for the attached ones, for one camera. It
     * returns the attached use cases' existing specs, overridden by any new picks, and the limit
     * that the size search reports.
     */
    public StreamSpecResult suggestStreamSpecs(int cameraMode, CameraInfoRef cameraInfo, ArrayList newUseCaseConfigs,
            ArrayList attachedSurfaceInfoList, CameraConfigRef cameraConfig, Range fpsRange, boolean isFeatureComboInvocation) {
        Integer zero = 0;

        ArrayList suggestedBindingsList = new ArrayList<>();
        String cameraId = cameraInfo.getCameraId();

        Map attachedConfigsToSpecsMap = new LinkedHashMap<>();
        Map attachedConfigsToAttachedSpecsMap = new LinkedHashMap<>();

        // Turns each attached use case into an AttachedSurfaceEntry built from its current stream
        // spec, resolution and options. Missing specs or resolutions stop the call.
        for (Object attachedSurfaceInfoObj : attachedSurfaceInfoList) {
            UseCaseHolder attachedSurfaceInfo = (UseCaseHolder) attachedSurfaceInfoObj;
            StreamSpecRecord streamSpec = attachedSurfaceInfo.attachedStreamSpec;
            if (streamSpec == null) {
                Failures.illegalArgument("Attached stream spec cannot be null for already attached use cases.");
                return null;
            }

            SupportedCombinations supportedCombination = (SupportedCombinations) this.second;
            if (supportedCombination == null) {
                Failures.illegalState("Required value was null.");
                return null;
            }

            int attachedConfigFormat = attachedSurfaceInfo.currentConfig.getInputFormat();
            Size attachedConfigSize = attachedSurfaceInfo.getAttachedResolution();
            if (attachedConfigSize == null) {
                Failures.illegalArgument("Attached surface resolution cannot be null for already attached use cases.");
                return null;
            }

            AspectRatioInfo aspectRatio = attachedSurfaceInfo.currentConfig.getAspectRatio();
            // The camera id is checked first and then read under the combinations lock. The null
            // check below covers a removal between those two steps.
            boolean containsKey = supportedCombination.cameraCheckers.containsKey(cameraId);
            String message = "No such camera id in supported combination list: " + cameraId;
            Checks.checkArgument(message, containsKey);

            CombinationChecker baseCamera;
            synchronized (supportedCombination.lock) {
                baseCamera = (CombinationChecker) supportedCombination.cameraCheckers.get(cameraId);
            }

            if (baseCamera == null) {
                Failures.illegalArgument("No such camera id in supported combination list: " + cameraId);
                return null;
            }

            SurfaceConfigEntry surfaceConfig = baseCamera.transformSurfaceConfig(cameraMode, attachedConfigFormat, attachedConfigSize, aspectRatio);
            int format = attachedSurfaceInfo.currentConfig.getInputFormat();
            Size size = attachedSurfaceInfo.getAttachedResolution();
            DynamicRangeSpec dynamicRange = streamSpec.dynamicRange;

            ArrayList captureTypes = new ArrayList<>();
            if (attachedSurfaceInfo instanceof SharingUseCase) {
                for (UseCaseHolder childConfig : ((SharingUseCase) attachedSurfaceInfo).children.useCases) {
                    captureTypes.add(childConfig.currentConfig.getCaptureType());
                }
            } else {
                captureTypes.add(attachedSurfaceInfo.currentConfig.getCaptureType());
            }

            OptionBundle implementationOptions = streamSpec.implementationOptions;
            // Session type defaults to 0, and the target fps defaults to the unspecified range.
            int sessionType = (Integer) attachedSurfaceInfo.currentConfig.retrieveOption(UseCaseConfigBase.OPTION_SESSION_TYPE, zero);
            Range expectedFps = (Range) attachedSurfaceInfo.currentConfig.retrieveOption(UseCaseConfigBase.OPTION_TARGET_FPS, StreamSpecRecord.UNSPECIFIED_FPS);
            if (expectedFps == null) {
                Failures.illegalArgument("Required value was null.");
                return null;
            }

            boolean isStrictFps = (Boolean) attachedSurfaceInfo.currentConfig.retrieveOption(UseCaseConfigBase.OPTION_STRICT_FPS, Boolean.FALSE);
            int maxTargetFps = attachedSurfaceInfo.currentConfig.maxFpsFor(attachedSurfaceInfo.getAttachedResolution());

            AttachedSurfaceEntry attachedSurfaceEntry = new AttachedSurfaceEntry(surfaceConfig, format, size, dynamicRange, captureTypes,
                    implementationOptions, sessionType, expectedFps, isStrictFps, maxTargetFps);
            suggestedBindingsList.add(attachedSurfaceEntry);
            // One map links each entry back to its use case, and the other links each use case to
            // its current spec. Both are used in the final merge.
            attachedConfigsToAttachedSpecsMap.put(attachedSurfaceEntry, attachedSurfaceInfo);
            attachedConfigsToSpecsMap.put(attachedSurfaceInfo, streamSpec);
        }

        Pair configPair = new Pair<>(attachedConfigsToSpecsMap, attachedConfigsToAttachedSpecsMap);
        // Despite its name, this map goes from entry to use case. It is used both to list the
        // attached configs and to map fps results back.
        Map configToSpecMap = (Map) configPair.second;

        // Target fps for every new use case is resolved before any size work. A new use case left
        // out of this map stops the call below.
        HashMap suggestedUseCasesToTargetFpsMap = TargetFpsResolver.resolve(newUseCaseConfigs,
                (SessionModeValue) cameraConfig.retrieveOption(CameraConfigRef.OPTION_SESSION_MODE, SessionModeValue.DEFAULT),
                (FpsCapabilityProvider) this.first, fpsRange);

        String cameraId2 = cameraInfo.getCameraId();
        Map useCase2Specs = new LinkedHashMap<>();

        int resultLimit;
        if (!newUseCaseConfigs.isEmpty()) {
            LinkedHashMap newConfigToSpecsMap = new LinkedHashMap<>();
            LinkedHashMap newConfigToSizesMap = new LinkedHashMap<>();

            Rect sensorRect = null;
            try {
                // A NullPointerException from the sensor rect query is tolerated, and the size
                // sorter then receives null instead of a size.
                sensorRect = cameraInfo.getSensorRect();
            } catch (NullPointerException ignored) {
                // sensor rect is optional
            }
            DualHolder sizeSorter = new DualHolder(cameraInfo, sensorRect != null ? RectSizes.sizeOf(sensorRect) : null);

            for (Object newUseCaseConfigObj : newUseCaseConfigs) {
                UseCaseHolder newUseCaseConfig = (UseCaseHolder) newUseCaseConfigObj;
                Object targetFpsObj = suggestedUseCasesToTargetFpsMap.get(newUseCaseConfig);
                if (targetFpsObj == null) {
                    Failures.illegalArgument("Required value was null.");
                    return null;
                }

                FpsChoice targetFps = (FpsChoice) targetFpsObj;
                // Merges each new use case's config with its chosen fps, and keeps the sorted
                // output sizes for that merged config.
                UseCaseConfigBase suggestedStreamSpec = newUseCaseConfig.mergeConfig(cameraInfo, targetFps.first, targetFps.second);
                newConfigToSpecsMap.put(suggestedStreamSpec, newUseCaseConfig);
                newConfigToSizesMap.put(suggestedStreamSpec, sizeSorter.sortedOutputSizes(suggestedStreamSpec));
            }

            StabilizationMode stabilizationMode = UseCaseQueries.resolveStabilizationMode(newUseCaseConfigs,
                    new TaggedPair(suggestedUseCasesToTargetFpsMap, cameraInfo, (byte) 8));

            SupportedCombinations supportedCombination = (SupportedCombinations) this.second;
            if (supportedCombination == null) {
                Failures.illegalState("Required value was null.");
                return null;
            }

            Collection attachedKeys = (Collection) configToSpecMap.keySet();
            ArrayList attachedConfigs = new ArrayList<>(attachedKeys);
            boolean hasVideoCapture = UseCaseQueries.containsVideoCapture(newUseCaseConfigs);
            boolean containsKey = supportedCombination.cameraCheckers.containsKey(cameraId2);
            String message = "No such camera id in supported combination list: " + cameraId2;
            Checks.checkArgument(message, containsKey);

            CombinationChecker baseCamera;
            synchronized (supportedCombination.lock) {
                baseCamera = (CombinationChecker) supportedCombination.cameraCheckers.get(cameraId2);
            }

            if (baseCamera == null) {
                Failures.illegalArgument("No such camera id in supported combination list: " + cameraId2);
                return null;
            }

            // Recomputes the display size under its lock on every call, so a display change is
            // picked up.
            DisplaySizeCache displaySizes = baseCamera.displaySizes;
            synchronized (displaySizes.lock) {
                displaySizes.cachedDisplaySize = displaySizes.computeDisplaySize();
            }

            // Without a size definition one is built fresh. Otherwise only the display size is
            // replaced and the other fields are copied across.
            if (baseCamera.sizeDefinition == null) {
                baseCamera.refreshSizeDefinition();
            } else {
                Size displaySize = baseCamera.displaySizes.getDisplaySize();
                Size analysisSize = baseCamera.getSizeDefinition().analysisSize;
                LinkedHashMap s720pSizeMap = baseCamera.getSizeDefinition().s720pSizeMap;
                LinkedHashMap s1440pSizeMap = baseCamera.getSizeDefinition().s1440pSizeMap;
                Size recordSize = baseCamera.getSizeDefinition().recordSize;
                LinkedHashMap maximumSizeMap = baseCamera.getSizeDefinition().maximumSizeMap;
                LinkedHashMap maximum4x3SizeMap = baseCamera.getSizeDefinition().maximum4x3SizeMap;
                LinkedHashMap ultraMaximumSizeMap = baseCamera.getSizeDefinition().ultraMaximumSizeMap;
                LinkedHashMap s1080pSizeMap = baseCamera.getSizeDefinition().s1080pSizeMap;
                baseCamera.sizeDefinition = new SizeDefinition(analysisSize, s720pSizeMap, displaySize, s1440pSizeMap, recordSize,
                        maximumSizeMap, maximum4x3SizeMap, ultraMaximumSizeMap, s1080pSizeMap);
            }

            Range defaultRange = HighSpeedResolver.DEFAULT_RANGE;

            Collection newSpecs = (Collection) newConfigToSizesMap.keySet();
            ArrayList sessionTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attachedConfigs, 10));

            for (Object config : attachedConfigs) {
                sessionTypes.add(Integer.valueOf(((AttachedSurfaceEntry) config).sessionType));
            }

            ArrayList sessionTypes2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) newSpecs, 10));

            for (UseCaseConfigBase spec : (Iterable<UseCaseConfigBase>) newSpecs) {
                Integer sessionType = (Integer) spec.retrieveOption(UseCaseConfigBase.OPTION_SESSION_TYPE, zero);
                sessionTypes2.add(sessionType);
            }

            ArrayList allSessionTypes = new ArrayList(CollectionsKt.plus(sessionTypes, sessionTypes2));

            // Session type 1 anywhere makes the session high-speed, and then every session type
            // must be 1. Example: [1, 1] passes, [1, 0] is rejected, and [0, 0] is not high-speed.
            boolean isHighSpeed = false;
            if (!allSessionTypes.isEmpty()) {
                for (Object type : allSessionTypes) {
                    if (((Number) type).intValue() == 1) {
                        isHighSpeed = true;
                        break;
                    }
                }
            }

            if (isHighSpeed && !allSessionTypes.isEmpty()) {
                for (Object type : allSessionTypes) {
                    if (((Number) type).intValue() != 1) {
                        Failures.illegalArgument("All sessionTypes should be high-speed when any of them is high-speed");
                        return null;
                    }
                }
            }

            Map filteredNewSpecs;
            if (isHighSpeed) {
                HighSpeedResolver highSpeedResolver = baseCamera.highSpeedResolver;
                // Narrows each new spec's candidate sizes to sizes common to all specs that the
                // high-speed resolver also supports, keeping each list's order.
                Iterable candidateSizes = HighSpeedResolver.commonSizes(CollectionsKt.toList((Iterable) newConfigToSizesMap.values()));

                ArrayList commonSizesArrayList = new ArrayList<>();
                for (Object sizeObj : candidateSizes) {
                    Size candidate = (Size) sizeObj;
                    if (((List) highSpeedResolver.supportedSizes.getValue()).contains(candidate)) {
                        commonSizesArrayList.add(sizeObj);
                    }
                }

                filteredNewSpecs = new LinkedHashMap<>(MapsKt.mapCapacity(newConfigToSizesMap.size()));
                for (Map.Entry entry : (Set<Map.Entry>) newConfigToSizesMap.entrySet()) {
                    Object key = entry.getKey();
                    Iterable valueList = (List) entry.getValue();
                    ArrayList narrowedValueList = new ArrayList<>();
                    for (Object value : valueList) {
                        if (commonSizesArrayList.contains((Size) value)) {
                            narrowedValueList.add(value);
                        }
                    }
                    filteredNewSpecs.put(key, narrowedValueList);
                }
            } else {
                filteredNewSpecs = newConfigToSizesMap;
            }

            List filteredSpecs = CollectionsKt.toList((Iterable) filteredNewSpecs.keySet());
            ArrayList suggestedIndicesList = new ArrayList<>();

            ArrayList priorityList = new ArrayList<>();

            // Collects the distinct surface priorities of the new specs; 0 is the default.
            for (UseCaseConfigBase filteredSpec : (List<UseCaseConfigBase>) filteredSpecs) {
                Integer priority = (Integer) filteredSpec.retrieveOption(UseCaseConfigBase.OPTION_SURFACE_PRIORITY, zero);
                if (!priorityList.contains(priority)) {
                    priorityList.add(priority);
                }
            }

            if (priorityList.size() > 1) {
                Collections.sort(priorityList);
            }

            // Sorting ascending and then reversing orders the priorities from highest down.
            Collections.reverse(priorityList);
            for (Object priorityObj : priorityList) {
                int priority = ((Number) priorityObj).intValue();
                Iterator iterator = filteredSpecs.iterator();
                while (iterator.hasNext()) {
                    ConfigReader filteredSpec = (UseCaseConfigBase) iterator.next();
                    if (priority == ((Integer) filteredSpec.retrieveOption(UseCaseConfigBase.OPTION_SURFACE_PRIORITY, zero)).intValue()) {
                        // Lists spec indices by priority, highest first, keeping spec order within
                        // a priority. Example: priorities [0, 2, 0] give the index list [1, 0, 2].
                        suggestedIndicesList.add(Integer.valueOf(filteredSpecs.indexOf(filteredSpec)));
                    }
                }
            }

            // Dynamic ranges are resolved in the order of the priority index list.
            LinkedHashMap finalQueryDynamicRangeMap = baseCamera.dynamicRangeResolver.resolveDynamicRanges(attachedConfigs, filteredSpecs, suggestedIndicesList);

            if (CamLog.isLoggable("CXCP", 3)) {
                Log.d("CXCP", "resolvedDynamicRanges = " + finalQueryDynamicRangeMap);
            }

            // 4101 is the JPEG_R image format
            boolean isUltraHdrOn = false;
            for (Object attachedConfigObj : attachedConfigs) {
                if (((AttachedSurfaceEntry) attachedConfigObj).imageFormat == 4101) {
                    isUltraHdrOn = true;
                    break;
                }
            }

            if (!isUltraHdrOn) {
                for (Object specObj : filteredNewSpecs.keySet()) {
                    if (((UseCaseConfigBase) specObj).getInputFormat() == 4101) {
                        isUltraHdrOn = true;
                        break;
                    }
                }
            }

            // Every attached and new config must agree on strict fps. With no attached configs and
            // no new specs, the value stays null and means false below.
            Boolean isStrictFpsRequired = null;
            for (Object attachedConfigObj : attachedConfigs) {
                boolean configStrictFps = ((AttachedSurfaceEntry) attachedConfigObj).strictFps;
                if (isStrictFpsRequired != null && !isStrictFpsRequired.equals(configStrictFps)) {
                    Failures.illegalState("All isStrictFpsRequired should be the same");
                    return null;
                }
                isStrictFpsRequired = configStrictFps;
            }

            for (UseCaseConfigBase filteredSpec : (List<UseCaseConfigBase>) filteredSpecs) {
                Boolean filteredSpecIsStrictFpsRequired = (Boolean) filteredSpec.retrieveOption(UseCaseConfigBase.OPTION_STRICT_FPS, Boolean.FALSE);
                if (isStrictFpsRequired != null && !isStrictFpsRequired.equals(filteredSpecIsStrictFpsRequired)) {
                    Failures.illegalState("All isStrictFpsRequired should be the same");
                    return null;
                }
                isStrictFpsRequired = filteredSpecIsStrictFpsRequired;
            }

            boolean strictFps;
            if (isStrictFpsRequired != null) {
                strictFps = isStrictFpsRequired;
            } else {
                strictFps = false;
            }

            Range suggestedFpsRange = StreamSpecRecord.UNSPECIFIED_FPS;

            // Intersects the target fps of every attached entry and then of every new spec in
            // priority order, starting from the unspecified range.
            for (Object attachedConfigObj : attachedConfigs) {
                Range fps = ((AttachedSurfaceEntry) attachedConfigObj).targetFps;
                suggestedFpsRange = CombinationChecker.intersectFps(fps, suggestedFpsRange, strictFps);
            }

            for (Object indexObj : suggestedIndicesList) {
                ConfigReader spec = (UseCaseConfigBase) filteredSpecs.get(((Number) indexObj).intValue());
                Range fps = (Range) spec.retrieveOption(UseCaseConfigBase.OPTION_TARGET_FPS, StreamSpecRecord.UNSPECIFIED_FPS);
                suggestedFpsRange = CombinationChecker.intersectFps(fps, suggestedFpsRange, strictFps);
            }

            boolean strictFpsBoolean = Boolean.valueOf(strictFps);

            boolean isPreviewStabilizationOn = stabilizationMode == StabilizationMode.PREVIEW;
            if (CamLog.isLoggable("CXCP", 3)) {
                Log.d("CXCP", "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + baseCamera.previewStabilizationSupported
                        + ", isFeatureComboInvocation = " + isFeatureComboInvocation);
            }

            // Unsupported preview stabilization is an error only for a feature-combo invocation.
            // Other calls go on.
            if (isPreviewStabilizationOn && !baseCamera.previewStabilizationSupported && isFeatureComboInvocation) {
                Failures.illegalArgument("Preview stabilization is not supported by the camera.");
                return null;
            }

            // Requires a 10-bit maximum as soon as any resolved dynamic range has bit depth 10.
            // Otherwise 8.
            int requiredMaxBitDepth = 8;
            for (Object queryDynamicRangeObj : finalQueryDynamicRangeMap.values()) {
                if (((DynamicRangeSpec) queryDynamicRangeObj).bitDepth == 10) {
                    requiredMaxBitDepth = 10;
                    break;
                }
            }

            SessionFeatureSettings featureSettings = new SessionFeatureSettings(cameraMode, requiredMaxBitDepth, hasVideoCapture, stabilizationMode,
                    isUltraHdrOn, isHighSpeed, isFeatureComboInvocation, false, suggestedFpsRange, strictFpsBoolean);
            baseCamera.applySettings(featureSettings);

            Collection queryDynamicRanges = finalQueryDynamicRangeMap.values();
            CheckingMethod checkingMethod;
            if (!isFeatureComboInvocation) {
                checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO;
            } else {
                // Counts the requested features: the HDR range, an upper fps of 60, stabilization
                // ON or PREVIEW, and Ultra HDR. Example: HDR with 60 fps counts 2 and selects
                // WITH_FEATURE_COMBO, and a count of 1 selects the two-step method.
                int featureComboCount = queryDynamicRanges.contains(DynamicRangeSpec.HDR_RANGE) ? 1 : 0;

                Integer upper = (Integer) suggestedFpsRange.getUpper();
                if (upper != null && upper.intValue() == 60) {
                    featureComboCount++;
                }
                if (stabilizationMode == StabilizationMode.ON || stabilizationMode == StabilizationMode.PREVIEW) {
                    featureComboCount++;
                }
                if (isUltraHdrOn) {
                    featureComboCount++;
                }

                if (featureComboCount > 1) {
                    checkingMethod = CheckingMethod.WITH_FEATURE_COMBO;
                } else if (featureComboCount == 1) {
                    checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT;
                } else {
                    checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO;
                }
            }

            if (CamLog.isLoggable("CXCP", 3)) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = " + checkingMethod);
            }

            SizeFpsResult bestSizesAndFps;
            // Ordinal 0 searches with the combo flag off, ordinal 1 with it on and the suggested
            // fps range, and ordinal 2 first without the combo.
            switch (checkingMethod.ordinal()) {
                case 0: {
                    SessionFeatureSettings withoutCombo = SessionFeatureSettings.copyWith(featureSettings, false, null, 895);
                    baseCamera.applySettings(withoutCombo);
                    bestSizesAndFps = baseCamera.findBestSizesAndFps(withoutCombo, attachedConfigs, filteredNewSpecs, filteredSpecs, suggestedIndicesList, finalQueryDynamicRangeMap);
                    break;
                }
                case 1: {
                    if (isFeatureComboInvocation) {
                        Range unspecifiedFps = StreamSpecRecord.UNSPECIFIED_FPS;
                    }
                    SessionFeatureSettings withCombo = SessionFeatureSettings.copyWith(featureSettings, true, suggestedFpsRange, 639);
                    baseCamera.applySettings(withCombo);
                    bestSizesAndFps = baseCamera.findBestSizesAndFps(withCombo, attachedConfigs, filteredNewSpecs, filteredSpecs, suggestedIndicesList, finalQueryDynamicRangeMap);
                    break;
                }
                case 2:
                    try {
                        SessionFeatureSettings withoutCombo = SessionFeatureSettings.copyWith(featureSettings, false, null, 895);
                        baseCamera.applySettings(withoutCombo);
                        bestSizesAndFps = baseCamera.findBestSizesAndFps(withoutCombo, attachedConfigs, filteredNewSpecs, filteredSpecs, suggestedIndicesList, finalQueryDynamicRangeMap);
                    } catch (IllegalArgumentException currentException) {
                        if (CamLog.isLoggable("CXCP", 3)) {
                            Log.d("CXCP", "Failed to find a supported combination without feature combo, trying again with feature combo", currentException);
                        }
                        SessionFeatureSettings withCombo = SessionFeatureSettings.copyWith(featureSettings, true, null, 895);
                        baseCamera.applySettings(withCombo);
                        bestSizesAndFps = baseCamera.findBestSizesAndFps(withCombo, attachedConfigs, filteredNewSpecs, filteredSpecs, suggestedIndicesList, finalQueryDynamicRangeMap);
                    }
                    break;
                default:
                    Failures.unexpectedBranch();
                    return null;
            }

            LinkedHashMap newConfigToBestSizesMap = bestSizesAndFps.sizes;
            LinkedHashMap attachedConfigToFpsRangesMap = bestSizesAndFps.fpsRanges;
            resultLimit = bestSizesAndFps.limit;

            // Every new use case must receive a best size. A missing result stops the call.
            for (Map.Entry specToUseCaseEntry : (Set<Map.Entry>) newConfigToSpecsMap.entrySet()) {
                Object useCase = specToUseCaseEntry.getValue();
                Object spec = newConfigToBestSizesMap.get(specToUseCaseEntry.getKey());
                if (spec != null) {
                    useCase2Specs.put(useCase, spec);
                } else {
                    Failures.illegalArgument("Required value was null.");
                    return null;
                }
            }

            // Maps fps results for attached entries back to their use cases. Keys that are not
            // known attached entries are ignored.
            for (Map.Entry attachedEntry : (Set<Map.Entry>) attachedConfigToFpsRangesMap.entrySet()) {
                if (configToSpecMap.containsKey(attachedEntry.getKey())) {
                    Object attachedUseCase = configToSpecMap.get(attachedEntry.getKey());
                    if (attachedUseCase != null) {
                        useCase2Specs.put(attachedUseCase, attachedEntry.getValue());
                    } else {
                        Failures.illegalArgument("Required value was null.");
                        return null;
                    }
                }
            }
        } else {
            // With no new use cases no search runs, and the limit is left as Integer.MAX_VALUE.
            resultLimit = Integer.MAX_VALUE;
        }

        Object attachedConfigToAttachedSpecsMap = configPair.first;

        // New specs are added last, so for a use case present in both, the newly chosen spec
        // replaces its attached spec.
        LinkedHashMap newSuggestedConfigSpecMap = new LinkedHashMap(MapsKt.plus((Map) attachedConfigToAttachedSpecsMap, useCase2Specs));
        return new StreamSpecResult(newSuggestedConfigSpecMap, resultLimit);
    }

    /**
     * Hands out a restored bundle once, which is only allowed after performRestore. The key is
     * removed, so a second call for it returns null.
     */
    public Bundle consumeRestoredState(String key) {
        StateRegistryCore registry = (StateRegistryCore) this.first;
        if (registry.restored) {
            Bundle restoredState = registry.restoredState;
            if (restoredState == null) {
                return null;
            }
            Bundle bundle = restoredState.containsKey(key) ? BundleReads.requireBundle(key, restoredState) : null;
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                // When the last key is consumed the bundle is dropped, so saveState stops copying
                // restored entries.
                registry.restoredState = null;
            }
            return bundle;
        }
        Failures.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
        return null;
    }

    /**
     * Dispatches position callbacks for every queued node that still needs them, after sorting the
     * queue with NodeDepthComparator.
     */
    public void flushPending() {
        ObjectVector pending = (ObjectVector) this.first;
        NodeDepthComparator comparator = NodeDepthComparator.INSTANCE;
        Object[] content = pending.content;
        int size = pending.size;
        int index = 0;
        Arrays.sort(content, 0, size, comparator);
        int count = pending.size;
        TreeNode[] buffer = (TreeNode[]) this.second;
        if (buffer == null || buffer.length < count) {
            // The buffer is reused between calls and grows to at least 16 slots or the queue size,
            // whichever is larger.
            buffer = new TreeNode[Math.max(16, count)];
        }
        // second stays null during the dispatch, so a nested flushPending allocates its own buffer
        // instead of overwriting this one.
        this.second = null;
        for (; index < count; index++) {
            ((Object[]) buffer)[index] = pending.content[index];
        }
        // The queue is emptied before any callback runs, so nodes queued during dispatch wait for
        // a later flush.
        pending.clear();
        // Visits the sorted nodes from last to first. A node already dispatched through an
        // ancestor's recursion has its flag cleared and is skipped.
        for (int i = count - 1; -1 < i; i--) {
            TreeNode node = buffer[i];
            if (node.needsOnPositionedDispatch) {
                dispatchPositionedCallbacks(node);
            }
            // Clears each slot after use, so the kept buffer does not hold on to nodes.
            buffer[i] = null;
        }
        this.second = buffer;
    }

    /**
     * Evaluates the polynomial at a field element. Point 0 returns the constant term, and point 1
     * sums the coefficients without multiplying.
     */
    public int evaluateAt(int point) {
        ModulusField field = (ModulusField) this.first;
        int[] coefficients = (int[]) this.second;
        int i = 0;
        if (point == 0) {
            return coefficientAt(0);
        }
        if (point == 1) {
            int length = coefficients.length;
            int sum = 0;
            for (; i < length; i++) {
                sum = field.add(sum, coefficients[i]);
            }
            return sum;
        }
        // Horner's rule from the highest degree down. Example: [3, 1] at point 2 starts at 3 and
        // gives 2*3 + 1 = 7 in the field.
        int result = coefficients[0];
        int length = coefficients.length;
        for (int j = 1; j < length; j++) {
            result = field.add(field.multiply(point, result), coefficients[j]);
        }
        return result;
    }

    /**
     * Reads and decrypts a value written by putEncryptedString. A missing key or any failure in
     * decoding or decryption gives null.
     */
    public synchronized String getEncryptedString(String key) {
        String encrypted = ((SharedPreferences) this.first).getString(key, null);
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] combined = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // the first 12 bytes are the IV
            cipher.init(Cipher.DECRYPT_MODE, (SecretKey) ((kotlin.Lazy) this.second).getValue(), new GCMParameterSpec(128, combined, 0, 12));
            // The data after the 12-byte IV holds the ciphertext plus the 128-bit tag, and
            // decryption verifies the tag before returning text.
            return new String(cipher.doFinal(combined, 12, combined.length - 12), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Never returns an Instant. It always throws, with the message in first and the input in
     * second cut to 64 characters.
     */
    @Override
    public Instant toInstant() {
        throw new InstantParseException(((String) this.first) + " when parsing an Instant from \""
                + TextTruncation.truncate((String) this.second, 64) + '"');
    }

    /**
     * Kind 4 prints the polynomial, kind 28 prints the insets, and all other kinds fall back to
     * the default identity string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4: {
                // Terms run from the highest degree down and zero terms are skipped. Example: [3,
                // 0, 1] prints as 3x^2 + 1.
                StringBuilder sb = new StringBuilder(degree() * 8);
                for (int i = degree(); i >= 0; i--) {
                    int coefficient = coefficientAt(i);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            sb.append(" - ");
                            coefficient = -coefficient;
                        } else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        // A coefficient of 1 is written only for the constant term, so x^2 appears
                        // instead of 1x^2.
                        if (i == 0 || coefficient != 1) {
                            sb.append(coefficient);
                        }
                        if (i != 0) {
                            if (i == 1) {
                                sb.append('x');
                            } else {
                                sb.append("x^");
                                sb.append(i);
                            }
                        }
                    }
                }
                return sb.toString();
            }
            case 28:
                return "Bounds{lower=" + (Insets) this.first + " upper=" + (Insets) this.second + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Index 0 stores the highest degree, so degree d is read from the end. Example: in [3, 1],
     * degree 0 is 1 and degree 1 is 3.
     */
    public int coefficientAt(int degree) {
        int[] coefficients = (int[]) this.second;
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * The array length minus one. The zero polynomial [0] therefore has degree 0.
     */
    public int degree() {
        return ((int[]) this.second).length - 1;
    }

    /**
     * For a kind 1 holder the Lazy is already initialized, so this returns the stored value
     * directly.
     */
    public TrackedValue getLazyValue() {
        return (TrackedValue) ((Lazy) this.second).getValue();
    }

    /**
     * Looks up the AutofillManager on first use and caches it in second. Later calls return the
     * cached instance without a lookup.
     */
    public AutofillManager getAutofillManager() {
        AutofillManager cached = (AutofillManager) this.second;
        if (cached == null) {
            AutofillManager manager = ((Context) this.first).getSystemService(AutofillManager.class);
            if (manager != null) {
                this.second = manager;
                return manager;
            }
            Failures.illegalState("Could not locate AutofillManager from context");
            return null;
        }
        return cached;
    }

    /**
     * Searches the providers linearly under the registry lock and returns the one whose key
     * matches. Returns null when no key matches.
     */
    public StateProvider findProvider(String key) {
        StateRegistryCore registry = (StateRegistryCore) this.first;
        synchronized (registry.lock) {
            Iterator entries = registry.providers.entrySet().iterator();
            StateProvider provider;
            do {
                boolean hasNext = entries.hasNext();
                provider = null;
                if (!hasNext) {
                    return provider;
                }
                Map.Entry entry = (Map.Entry) entries.next();
                String name = (String) entry.getKey();
                StateProvider value = (StateProvider) entry.getValue();
                if (Equality.areEqual(name, key)) {
                    provider = value;
                }
            } while (provider == null);
            return provider;
        }
    }

    /**
     * Looks only at index 0, which is enough because the constructor strips leading zeros and
     * leaves [0] only for the zero polynomial.
     */
    public boolean isZero() {
        return ((int[]) this.second)[0] == 0;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
