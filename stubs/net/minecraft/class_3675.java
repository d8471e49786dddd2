// Stand-in for the game's input utilities: only the input type of keyboard keys.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
