// Stand-in for the game's client player: a position, and the messages it was shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_746(double method_23317, double method_23318, double method_23321, List<class_2561> messages) {
    public class_746(double x, double y, double z) { this(x, y, z, new ArrayList<>()); }

    public void method_7353(class_2561 text, boolean actionBar) {
        System.out.println(text.getString());
        messages.add(text);
    }
}
