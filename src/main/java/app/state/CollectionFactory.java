/*
 * Kotlin Function0 suppliers that return a new empty collection on each invoke, chosen by kind: 0
 * gives a LinkedHashMap, 1 a LinkedHashSet, 2 a HashMap, and any other value a HashMap. The four
 * shared instances feed lazy fields.
 */
package app.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CollectionFactory extends Lambda implements Function0 {

    public final int kind;

    public static final CollectionFactory HASH_MAP;

    public static final CollectionFactory LINKED_HASH_MAP;

    public static final CollectionFactory LINKED_HASH_SET;

    public static final CollectionFactory DEFAULT_HASH_MAP;

    public CollectionFactory(int arity, int kind) {
        // Arity 0 matches Function0's no-argument invoke.
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LinkedHashMap();
            case 1:
                return new LinkedHashSet();
            case 2:
                return new HashMap();
            default:
                return new HashMap();
        }
    }

    static {
        LINKED_HASH_MAP = new CollectionFactory(0, 0);
        LINKED_HASH_SET = new CollectionFactory(0, 1);
        HASH_MAP = new CollectionFactory(0, 2);
        // Kind 3 lands in the default branch, so DEFAULT_HASH_MAP and HASH_MAP produce the same
        // collection type.
        DEFAULT_HASH_MAP = new CollectionFactory(0, 3);
    }
}
