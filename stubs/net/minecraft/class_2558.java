// Stand-in for the game's chat click event; field_11746 opens a file.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
    public enum class_2559 { field_11746 }
}
