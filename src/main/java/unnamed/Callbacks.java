/*
 * Callback contract for close, indexed change with key and payload, and per-key updates.
 */
package unnamed;

public interface Callbacks {
    void onClose();

    void onChange(final int index, final ElementKey key, final Payload payload);

    void onUpdate(final ElementKey key);
}
