/*
 * Stand-in for Minecraft's Entity: position, level, removal, portal travel and changes of level.
 * A server entity standing in a nether portal block travels once its PortalProcessor says so, to
 * the other dimension at the scaled position, on top of the terrain there.
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    public PortalProcessor portalProcess;

    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }

    /** The block the entity stands on, 0.2 below its feet. */
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public void tick() {
        var pos = blockPosition();
        // Blocks are only touched where the chunk is loaded, as the game's checkInsideBlocks does.
        if (level.hasChunkAt(pos)) level.getBlockState(pos).getBlock().entityInside(level, pos, this);
        handlePortal();
    }

    public void setAsInsidePortal(Portal portal) {
        if (portalProcess == null) portalProcess = new PortalProcessor(portal);
        else portalProcess.setInsidePortalThisTick();
    }

    private void handlePortal() {
        if (!(level instanceof ServerLevel origin) || portalProcess == null) return;
        if (portalProcess.processPortalTeleportation(origin, this, true)) {
            portalProcess = null;
            var target = origin.getServer().getLevel(origin.dimension() == Level.NETHER ? Level.OVERWORLD : Level.NETHER);
            if (target == null) return;
            var scale = DimensionType.getTeleportationScale(origin.dimensionType(), target.dimensionType());
            var pos = target.getWorldBorder().clampToBounds(x * scale, y, z * scale);
            changeLevel(target, pos.getX() + 0.5, target.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()), pos.getZ() + 0.5);
        } else if (portalProcess.hasExpired()) {
            portalProcess = null;
        }
    }

    /** Moves the entity into another level (or within its own), at the given position. */
    public void changeLevel(ServerLevel target, double x, double y, double z) {
        var origin = level;
        setPos(x, y, z);
        if (origin == target) return;
        origin.removeEntity(this);
        level = target;
        target.addFreshEntity(this);
        onChangedLevel(origin);
    }

    protected void onChangedLevel(Level origin) {}
}
