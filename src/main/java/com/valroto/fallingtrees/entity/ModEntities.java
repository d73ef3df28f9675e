/*
 * Registers the falling tree entity type in the built-in registry under the mod's falling_tree
 * key, as a static field initializer.
 */
package com.valroto.fallingtrees.entity;

import com.valroto.fallingtrees.FoxFallingTrees;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ModEntities {

    /**
     * The body is empty: calling it loads the class, which runs the static registration below
     * once.
     */
    public static void register() {
        // Force static initializer execution
    }

    public static final ResourceKey<EntityType<?>> FALLING_TREE_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, FoxFallingTrees.id("falling_tree"));

    /**
     * A 1x1 box, tracked by clients within 64 blocks, with updates sent every tick.
     */
    public static final EntityType<FallingTreeEntity> FALLING_TREE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            FALLING_TREE_KEY,
            EntityType.Builder.of(FallingTreeEntity::new, MobCategory.MISC)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .updateInterval(1)
                    .build(FALLING_TREE_KEY)
    );
}
