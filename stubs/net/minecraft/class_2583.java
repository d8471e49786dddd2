// Stand-in for the game's text style.
package net.minecraft;

public class class_2583 {
    public class_124 color;
    public boolean underlined;
    public class_2558 clickEvent;

    /**
     * Mutates in place, unlike the game's immutable Style.
     */
    public class_2583 method_10977(class_124 c) { color = c; return this; }
    public class_2583 method_30938(boolean u) { underlined = u; return this; }
    public class_2583 method_10958(class_2558 e) { clickEvent = e; return this; }
}
