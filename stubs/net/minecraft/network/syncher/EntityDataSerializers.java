// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Encodes nothing here.
     */
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
}
