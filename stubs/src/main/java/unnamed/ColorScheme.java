// Stand-in: material3 ColorScheme (light), with the colours the code reads (packed Compose colours).
package unnamed;

public final class ColorScheme {
    /**
     * These are fixed light values; a material3 ColorScheme takes each colour from its
     * constructor.
     */
    public final long primary = 0xFF6750A4L << 32;
    public final long secondaryText = 0xFF49454FL << 32;
    public final long error = 0xFFB3261EL << 32;
}
