// Stand-in: AndroidX AccessibilityNodeInfoCompat (type only).
package unnamed;

public class NodeInfo {
}
