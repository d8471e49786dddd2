/*
 * Registers a key binding and, at the end of each client tick, starts a capture when it is pressed
 * and no capture is running. A capture sets the client option field_1842 to true, waits 150 ms on
 * a background thread, then calls class_318.method_1659 on the client thread. That call's callback
 * arms a five-tick countdown and schedules handleFile, which files the newest screenshot by world
 * or server and position, copies it to the clipboard and posts a chat message. When the countdown
 * ends, the tick handler restores field_1842 and clears isCapturing, the state it shares with the
 * callbacks.
 */
package net.jalmeren.smartshot;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3675;

/**
 * SmartShot Client - handles screenshot key detection and capture sequence
 */
public class SmartShotClient implements ClientModInitializer {

    /**
     * Set once in onInitializeClient and polled by the tick handler.
     */
    private static class_304 screenshotKey;

    /**
     * -1 means idle. The callback sets 5, so restoring happens on the sixth tick afterwards: five
     * ticks count 5 down to 0, then the next tick sees 0.
     */
    private int ticksToWait = -1;
    /**
     * Blocks a second sequence until the countdown has restored field_1842.
     */
    private boolean isCapturing = false;
    /**
     * Value of field_1842 before the capture, written back when the countdown reaches zero.
     */
    private boolean hudWasHidden;
    /**
     * The pattern holds no colons or slashes, so its output can be used directly in a file name.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");

    @Override
    public void onInitializeClient() {
        // Enable AWT for clipboard access
        System.setProperty("java.awt.headless", "false");

        // F4 keybinding for screenshots
        screenshotKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.smartshot.capture",
                class_3675.class_307.field_1668,
                293,
                "category.smartshot"
        ));

        // The loop ends once runCaptureSequence sets isCapturing. If field_1724 is null, the flag
        // stays false and the loop keeps going while method_1436 returns true.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Detect key press and hide hud immediately
            while (screenshotKey.method_1436() && !isCapturing) {
                runCaptureSequence(client);
            }

            // Runs every tick but has no effect while ticksToWait is -1.
            if (ticksToWait > 0) {
                ticksToWait--;
            } else if (ticksToWait == 0) {
                client.field_1690.field_1842 = hudWasHidden;
                isCapturing = false;
                ticksToWait = -1;
            }
        });
    }

    private void runCaptureSequence(class_310 client) {
        // handleFile reads coordinates from field_1724, so no capture starts without it.
        if (client.field_1724 == null) return;
        isCapturing = true;
        hudWasHidden = client.field_1690.field_1842;
        client.field_1690.field_1842 = true;

        // The wait runs on its own thread so the client thread keeps ticking. client.execute then
        // returns the work to the client thread.
        new Thread(() -> {
            try { Thread.sleep(150); } catch (InterruptedException ignored) {}

            client.execute(() -> {
                class_318.method_1659(client.field_1697, client.method_1522(), message -> {
                    // The countdown is armed only once the capture callback fires, so field_1842
                    // stays set until after the shot.
                    ticksToWait = 5;
                    client.execute(() -> handleFile(client));
                });
            });
        }).start();
    }

    private void handleFile(class_310 client) {
        try {
            File screenDir = new File(client.field_1697, "screenshots");
            String worldName = getFolderByContext(client);
            File worldDir = new File(screenDir, worldName);
            // mkdirs also creates the screenshots folder if it is missing.
            if (!worldDir.exists()) worldDir.mkdirs();

            File latest = null;
            // Only the top level of screenshots is listed, so files already moved into world
            // subfolders are never picked again. If no .png exists, nothing is moved and no
            // message is sent.
            File[] files = screenDir.listFiles((dir, name) -> name.endsWith(".png"));
            if (files != null) {
                for (File f : files) {
                    if (latest == null || f.lastModified() > latest.lastModified()) {
                        latest = f;
                    }
                }
            }

            if (latest != null) {
                String time = DATE_FORMAT.format(new Date());
                // Casts truncate toward zero. For example, (12.5, 64.0, -3.7) gives
                // "_[X12_Y64_Z-3]".
                String pos = String.format("_[X%d_Y%d_Z%d]",
                        (int)client.field_1724.method_23317(),
                        (int)client.field_1724.method_23318(),
                        (int)client.field_1724.method_23321());

                // Captures in the same second at the same block get _1, _2 and on, so none is
                // overwritten.
                String base = pos;
                for (int i = 1; new File(worldDir, time + pos + ".png").exists(); i++) pos = base + "_" + i;
                File dest = new File(worldDir, time + pos + ".png");
                Files.move(latest.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);

                // The copy runs on its own thread, so the move and the chat message do not wait
                // for the image to be decoded.
                copyToClipboard(dest);

                // Stylish chat message
                client.field_1724.method_7353(
                        class_2561.method_43470("» ").method_27692(class_124.field_1080)
                                .method_10852(class_2561.method_43470("Скриншот сохранен и скопирован ").method_27692(class_124.field_1068))
                                .method_10852(class_2561.method_43470("[" + worldName + "]")
                                        .method_27694(s -> s.method_10977(class_124.field_1075)
                                                .method_30938(true)
                                                .method_10958(new class_2558(class_2558.class_2559.field_11746, dest.getAbsolutePath()))))
                        , false);
            }
        } catch (Exception e) {
            // Failures are only printed. The countdown was already armed, so field_1842 is still
            // restored.
            e.printStackTrace();
        }
    }

    private String getFolderByContext(class_310 client) {
        String folder = "unknown";
        // A local server uses its world name. Otherwise the server address is used, with ":"
        // swapped for "_", so "host:25565" becomes "host_25565". If neither applies, the folder is
        // "unknown".
        if (client.method_1542() && client.method_1576() != null) {
            folder = client.method_1576().method_27728().method_150();
        } else if (client.method_1558() != null) {
            folder = client.method_1558().field_3761.replace(":", "_");
        }
        // Replaces characters that Windows forbids in file names, including any left in a world
        // name.
        return folder.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    private void copyToClipboard(File file) {
        new Thread(() -> {
            try {
                Thread.sleep(300);
                System.setProperty("java.awt.headless", "false");
                // ImageIO.read returns null when no reader accepts the file, and then the
                // clipboard is left unchanged.
                BufferedImage img = ImageIO.read(file);
                if (img != null) {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageSelection(img), null);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }).start();
    }

    /**
     * Offers the image under DataFlavor.imageFlavor only.
     */
    private static class ImageSelection implements Transferable {
        private final BufferedImage image;
        public ImageSelection(BufferedImage image) { this.image = image; }
        @Override public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[]{DataFlavor.imageFlavor}; }
        @Override public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.imageFlavor.equals(flavor); }
        @Override public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
            return image;
        }
    }
}
