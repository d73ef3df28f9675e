// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Minecraft's has no client.
     */
    public final Minecraft client;

    public ServerPlayer(Minecraft client) { this.client = client; }
}
