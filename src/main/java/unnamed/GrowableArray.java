/*
 * Index-addressed store of object references that grows on demand. Reads past the current length
 * return null. A write past it copies the contents into a larger AtomicReferenceArray and
 * publishes that array through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int initialSize) {
        this.array = new AtomicReferenceArray<>(initialSize);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> array = this.array;
        // A negative index passes this check and makes the array throw IndexOutOfBoundsException.
        if (index < array.length()) {
            return array.get(index);
        }
        return null;
    }

    public final void set(int index, Object value) {
        AtomicReferenceArray<Object> array = this.array;
        int length = array.length();
        if (index < length) {
            array.set(index, value);
            return;
        }
        // The new length is double the old one or index + 1, whichever is larger. Length 4 with
        // index 5 gives 8, index 10 gives 11, and length 0 gives index + 1.
        int newLength = (index + 1) < (length * 2) ? length * 2 : index + 1;
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newLength);
        for (int i = 0; i < length; i++) {
            newArray.set(i, array.get(i));
        }
        newArray.set(index, value);
        this.array = newArray;
    }
}
