// Stand-in for the game's key binding: counts presses until they are consumed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, class_304> BY_KEY = new HashMap<>();
    private final int code;
    private int presses;

    public class_304(String id, class_3675.class_307 type, int code, String category) { this.code = code; }

    public boolean method_1436() { return presses > 0 && presses-- > 0; }

    public static void register(class_304 binding) { BY_KEY.put(binding.code, binding); }

    // The keyboard: a press of the key with this code (293 is F4).
    public static void press(int code) { if (BY_KEY.containsKey(code)) BY_KEY.get(code).presses++; }
}
