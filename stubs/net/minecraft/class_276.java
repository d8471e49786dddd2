// Stand-in for the game's framebuffer: a scene, with a HUD bar unless the HUD is hidden.
package net.minecraft;

import java.awt.image.BufferedImage;

public class class_276 {
    public final BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);

    public void draw(boolean hudHidden) {
        for (int i = 0; i < 64 * 36; i++) image.setRGB(i % 64, i / 64, i >= 64 * 30 && !hudHidden ? 0xE0E0E0 : 0x6EA8DC);
    }
}
