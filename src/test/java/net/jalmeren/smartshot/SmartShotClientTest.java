/*
 * Runs a screenshot mod inside the stubbed game client. Each test opens a client for a world, a
 * server or no context, presses F4, and steps frames until the HUD reappears. capture stores two
 * frame numbers in shared fields: the first frame with a chat message, and the first later frame
 * with the HUD shown. The tests check these against the files in the temporary run folder, the
 * chat text and the clipboard.
 */
package net.jalmeren.smartshot;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.*;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.*;

class SmartShotClientTest {
    @TempDir
    File run;
    int saveTick, shownTick;

    class_310 client(String mode, String name) {
        return class_310.open(run.getPath(), mode, name, "12.5", "64", "-3.7");
    }

    // Presses F4 (again at frame 10 if asked) and runs frames until the HUD is back.
    void capture(class_310 client, boolean pressAgain) throws Exception {
        class_310.startMods();
        saveTick = shownTick = 0;
        class_304.press(293);
        for (int i = 1; i < 100 && shownTick == 0; i++, Thread.sleep(5)) {
            if (i == 10 && pressAgain) class_304.press(293);
            client.frame();
            if (saveTick == 0 && client.field_1724 != null && !client.field_1724.messages().isEmpty()) saveTick = i;
            if (saveTick > 0 && !client.field_1690.field_1842) shownTick = i;
        }
        Thread.sleep(400); // the clipboard's copy
    }

    File[] saved(String folder) {
        return new File(run, "screenshots/" + folder).listFiles();
    }

    @Test
    void capturesFilesAndTellsInChat() throws Exception {
        class_310 client = client("world", "Test World");
        capture(client, false);
        File[] saved = saved("Test World");
        assertEquals(1, saved.length);
        // The screenshots folder holds only the world folder, so no file is left where the
        // recorder first wrote it.
        assertEquals(1, saved("").length);
        // Coordinates 12.5, 64, -3.7 appear as X12, Y64, Z-3, so they are truncated toward zero
        // rather than floored.
        assertTrue(saved[0].getName().matches("[-\\d]{10}_[.\\d]{8}_\\[X12_Y64_Z-3]\\.png"));
        BufferedImage image = ImageIO.read(saved[0]);
        // Row 35 lies in the HUD bar (rows 30 to 35) the framebuffer draws, so equal colours mean
        // the HUD was hidden.
        assertEquals(image.getRGB(0, 0), image.getRGB(0, 35));
        // The HUD must come back exactly five frames after the chat message.
        assertEquals(5, shownTick - saveTick);

        class_2561 message = client.field_1724.messages().get(0);
        assertEquals("» Скриншот сохранен и скопирован [Test World]", message.getString());
        class_2558 click = message.siblings.get(1).style.clickEvent;
        assertEquals(class_2558.class_2559.field_11746, click.action());
        assertEquals(saved[0].getAbsolutePath(), click.value());
    }

    @Test
    void copiesImageToClipboard() throws Exception {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Clearing first stops an image left on the clipboard from passing the check.
        clipboard.setContents(new StringSelection(""), null);
        capture(client("world", "W"), false);
        BufferedImage saved = ImageIO.read(saved("W")[0]);
        BufferedImage image = (BufferedImage) clipboard.getData(DataFlavor.imageFlavor);
        assertEquals(saved.getWidth(), image.getWidth());
        assertEquals(saved.getHeight(), image.getHeight());
    }

    @Test
    void namesFolderByContext() throws Exception {
        capture(client("server", "play.example.net:25565"), false);
        // Characters not allowed in file names, including the colon of host:port, become
        // underscores.
        capture(client("world", "a\\b/c:d*e?f\"g<h>i|j"), false);
        capture(client("none", ""), false);
        assertEquals(1, saved("play.example.net_25565").length);
        assertEquals(1, saved("a_b_c_d_e_f_g_h_i_j").length);
        assertEquals(1, saved("unknown").length);
    }

    @Test
    void dropsPressesWithoutWorldOrDuringCapture() throws Exception {
        class_310 none = class_310.open(run.getPath(), "none");
        capture(none, false);
        // Without a world no screenshots folder is even created, and the HUD is not left hidden.
        assertNull(saved(""));
        assertFalse(none.field_1690.field_1842);

        // Two captures in one second, both kept.
        class_310 client = client("world", "W");
        while (System.currentTimeMillis() % 1000 > 50) Thread.sleep(1);
        // The second F4 at frame 10 comes during a capture and is dropped, yet a same-second
        // capture still gets its own file.
        capture(client, true);
        capture(client, false);
        assertEquals(2, saved("W").length);
    }
}
