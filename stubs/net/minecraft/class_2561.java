// Stand-in for the game's chat text: a literal with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_2561 {
    private final String text;
    public class_2583 style = new class_2583();
    public final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }
    /**
     * Recolours this style object in place; the game instead sets a new derived style.
     */
    public class_2561 method_27692(class_124 c) { style.method_10977(c); return this; }
    public class_2561 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_2561 method_27694(UnaryOperator<class_2583> styler) { style = styler.apply(style); return this; }

    public String getString() { return text + String.join("", siblings.stream().map(class_2561::getString).toList()); }
}
