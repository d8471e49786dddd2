// Stand-in for the game's client, with the loader's start of mods and the example's main.
package net.minecraft;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static boolean started;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public File field_1697;
    private class_1132 server;
    private class_642 serverEntry;
    private final class_276 framebuffer = new class_276();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void execute(Runnable task) { tasks.add(task); }
    public class_276 method_1522() { return framebuffer; }
    public boolean method_1542() { return server != null; }
    public class_1132 method_1576() { return server; }
    public class_642 method_1558() { return serverEntry; }

    // One frame: the queued tasks, the drawing, then the end of the tick.
    public void frame() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        framebuffer.draw(field_1690.field_1842);
        // Here every frame is also a tick, unlike the game, which ticks at a fixed 20 per second.
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(this));
    }

    // The loader: starts the "client" entrypoints of each fabric.mod.json, once per run.
    public static void startMods() throws Exception {
        if (started) return;
        started = true;
        for (URL url : Collections.list(class_310.class.getClassLoader().getResources("fabric.mod.json"))) {
            // Unlike Fabric Loader, this finds the client list by text matching and accepts only
            // plain class names, not adapter objects or method references.
            String[] json = new String(url.openStream().readAllBytes(), "UTF-8").split("\"client\"\\s*:\\s*\\[", 2);
            if (json.length < 2) continue;
            for (String name : json[1].substring(0, json[1].indexOf(']')).split(",")) {
                Object entrypoint = Class.forName(name.replace("\"", "").trim()).getDeclaredConstructor().newInstance();
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    // <run folder> world|server|none [<level name or host:port> <x> <y> <z>]
    public static class_310 open(String... args) {
        class_310 client = new class_310();
        client.field_1697 = new File(args[0]);
        if (args[1].equals("world")) client.server = new class_1132(new class_5219(args[2]));
        if (args[1].equals("server")) client.serverEntry = new class_642(args[2]);
        if (args.length > 5) client.field_1724 = new class_746(Double.parseDouble(args[3]), Double.parseDouble(args[4]), Double.parseDouble(args[5]));
        return client;
    }

    public static void main(String[] args) throws Exception {
        startMods();
        class_310 client = open(args);
        class_304.press(293);
        for (int i = 0; i < 60; i++) {
            client.frame();
            Thread.sleep(50);
        }
        System.exit(0);
    }
}
