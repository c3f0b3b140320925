/*
 * Holds one Flags object under two names, plus a listener and an enabled switch.
 */
package unnamed;

public final class ConfigHolder {
    public final Flags primary = new Flags((byte) 10);
    public final Flags primaryAlias = primary;
    public Listener listener;
    public boolean enabled;
}
