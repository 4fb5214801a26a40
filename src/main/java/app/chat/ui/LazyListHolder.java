/*
 * Holds one list, created by ChatDefaultsLambda.NEW_LIST on the first getList call; later calls
 * return that same list.
 */
package app.chat.ui;

import kotlin.LazyKt;

import java.util.List;

import kotlin.Lazy;

public final class LazyListHolder {
    public final Lazy listLazy = LazyKt.lazy(ChatDefaultsLambda.NEW_LIST);

    public final List getList() {
        return (List)this.listLazy.getValue();
    }
}
