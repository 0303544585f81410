/* Stand-in for Minecraft's DataComponents: the component kinds that the code reads. */
package net.minecraft.core.component;

public final class DataComponents {
    /** A potion id, as a ResourceLocation, carried by tipped arrows. */
    public static final DataComponentType<Object> POTION_CONTENTS = new DataComponentType<>("potion_contents");

    private DataComponents() {}
}
