// Stand-in for the game's screenshot recorder: writes runFolder/screenshots/<time>.png.
package net.minecraft;

import java.io.File;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class class_318 {
    public static void method_1659(File runFolder, class_276 framebuffer, Consumer<class_2561> callback) {
        // Names files in epoch milliseconds, not the game's date-and-time format.
        File file = new File(runFolder, "screenshots/" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(framebuffer.image, "png", file);
            callback.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (Exception e) {
            callback.accept(class_2561.method_43470("Couldn't save screenshot: " + e));
        }
    }
}
