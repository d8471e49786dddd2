// Stand-in for the game's chat formatting: the colours the mod uses.
package net.minecraft;

public enum class_124 { field_1080, field_1068, field_1075 }
