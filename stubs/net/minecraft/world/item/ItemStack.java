// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record ItemStack(String name, Set<TagKey<Item>> tags) {
    public static final ItemStack EMPTY = new ItemStack("air", Set.of());

    /**
     * True only for the EMPTY instance, unlike Minecraft, which also counts air or a zero count as
     * empty.
     */
    public boolean isEmpty() { return this == EMPTY; }

    public boolean is(TagKey<Item> tag) { return tags.contains(tag); }
}
