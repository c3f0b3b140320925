/*
 * Abstract tracker that collects SourceEntry records about source groups into items and leaves the
 * lifecycle hooks (onAttach, createState, onEvent, onStart, onEnd) to subclasses. searchChildren
 * walks a group tree depth-first to find one SourceNode by identity and records the path from its
 * group outward. onChildAdded records a group whose added value is the EMPTY sentinel.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class ChildSourceTracker {
    public final Object items;

    /**
     * Mode 1 stores a bare Object. Every other mode stores the ArrayList that addEntry casts to,
     * so only those modes can record entries.
     */
    public ChildSourceTracker(final byte mode) {
        switch (mode) {
            case 1: {
                this.items = new Object();
                break;
            }
            default: {
                this.items = new ArrayList();
                break;
            }
        }
    }

    public abstract void onAttach(final SlotTableRef table);

    /**
     * Entries are appended innermost first. For a target inside B inside A, the call on A adds (0,
     * B, target) and then (0, A, B). A group with null children counts as a hit and records the
     * passed index with a null child. The index is handed down the recursion unchanged.
     */
    public boolean searchChildren(final int index, final SourceGroup group, final Object target) {
        final ArrayList children = group.children;
        if (children == null) {
            this.addEntry(index, group, null);
            return true;
        }
        final int size = children.size();
        for (int position = 0; position < size; position++) {
            final Object child = children.get(position);
            if (child instanceof SourceNode) {
                if (child == target) {
                    this.addEntry(0, group, child);
                    return true;
                }
            }
            else {
                // A child that is neither a node nor a group is reported through
                // Failures.illegalState, and the search returns false.
                if (!(child instanceof SourceGroup)) {
                    Failures.illegalState("Unexpected child source info " + child);
                    return false;
                }
                if (this.searchChildren(index, (SourceGroup) child, target)) {
                    this.addEntry(0, group, child);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract ValueCallback createState(final SlotTableRef table);

    public abstract void onEvent(final ChangeList changes);

    public abstract void onStart();

    public abstract void onEnd();

    public void onChildAdded(final int index, final Object value, final SourceGroup group, final Object extra) {
        // Only an added value equal to the EMPTY sentinel is recorded; every other value is
        // ignored.
        if (!Intrinsics.areEqual(value, Sentinels.EMPTY)) {
            return;
        }
        this.addEntry(index, group, null);
    }

    public void addEntry(final int index, final SourceGroup group, final Object child) {
        ((ArrayList)this.items).add(new SourceEntry(index, group, child));
    }
}
