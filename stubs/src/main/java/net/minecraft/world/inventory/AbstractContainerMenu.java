/* Stand-in for Minecraft's AbstractContainerMenu. */
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {}
