// Stand-in for ViewBinderHelper (com.chauthai.swipereveallayout:swipe-reveal-layout), which no
// registry serves: remembers per key whether its SwipeRevealLayout was open, so a recycled row
// shows the state of the item it is bound to.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> openKeys = new HashSet<>();
    private final Map<SwipeRevealLayout, String> keys = new HashMap<>();

    public void bind(final SwipeRevealLayout layout, final String id) {
        keys.put(layout, id);
        layout.openStateListener = null;
        if (openKeys.contains(id)) layout.open(false);
        else layout.close(false);
        layout.openStateListener = open -> {
            String key = keys.get(layout);
            if (open) openKeys.add(key);
            else openKeys.remove(key);
        };
    }
}
