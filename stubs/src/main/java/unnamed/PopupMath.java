// Stand-in: Compose popup axis alignment (alignPopupAxis).
package unnamed;

public final class PopupMath {
    private PopupMath() {
    }

    /** The popup's start on one axis, kept inside the window where it fits. */
    public static int place(int position, int popupLength, int windowLength, boolean closeAffinity) {
        if (popupLength >= windowLength) {
            return closeAffinity ? 0 : windowLength - popupLength;
        }
        if (position + popupLength <= windowLength) {
            return position;
        }
        if (position - popupLength >= 0) {
            return position - popupLength;
        }
        return windowLength - popupLength;
    }
}
