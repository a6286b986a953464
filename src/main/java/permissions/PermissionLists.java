/*
 * Builds a modifiable ArrayList of the given items, presized and in argument order.
 */
package permissions;

import java.util.ArrayList;
import java.util.Collections;

public final class PermissionLists {
    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... items) {
        ArrayList<T> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        return list;
    }
}
