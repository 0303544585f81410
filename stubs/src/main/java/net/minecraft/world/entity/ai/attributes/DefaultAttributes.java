/* Stand-in for Minecraft's DefaultAttributes: which entity types have living attributes. */
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, List<Attribute>> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() {}

    /** What NeoForge's EntityAttributeCreationEvent.put does. */
    public static void put(EntityType<?> type, List<Attribute> attributes) { SUPPLIERS.put(type, attributes); }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
}
