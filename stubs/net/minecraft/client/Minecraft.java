// Stand-in for Minecraft's Minecraft.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    public ClientLevel level;

    /**
     * Runs at once on the caller's thread; Minecraft may queue it for its main thread.
     */
    public void execute(Runnable task) { task.run(); }
}
