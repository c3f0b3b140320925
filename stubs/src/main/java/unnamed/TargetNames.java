// Stand-in: CameraX target names for the use-case target bits.
package unnamed;

public final class TargetNames {
    private TargetNames() {
    }

    /** The names of the set bits 1, 2 and 4 (PREVIEW, VIDEO_CAPTURE, IMAGE_CAPTURE), joined with "|". */
    public static String describe(int targets) {
        StringBuilder names = new StringBuilder();
        String[] labels = {"PREVIEW", "VIDEO_CAPTURE", "IMAGE_CAPTURE"};
        for (int i = 0; i < labels.length; i++) {
            if ((targets & (1 << i)) != 0) {
                if (names.length() > 0) {
                    names.append('|');
                }
                names.append(labels[i]);
            }
        }
        return names.toString();
    }
}
