/* Stand-in for Minecraft's DimensionType: its coordinate scale. */
package net.minecraft.world.level.dimension;

public record DimensionType(double coordinateScale) {
    /** Overworld to Nether is 1 / 8. */
    public static double getTeleportationScale(DimensionType from, DimensionType to) {
        return from.coordinateScale / to.coordinateScale;
    }
}
