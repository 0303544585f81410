/*
 * Runs a timed regression pass from the server tick loop once `clientReady` is true and the player
 * "CyririoTest" is on a singleplayer server. The Pre handler stamps each tick's start and the
 * Post handler records the tick's duration, then advances a stage machine held in the static
 * `stage` field. The first eligible tick runs the registry and recipe smoke checks. After that the
 * run either walks the fixed stages 0 to 3 for 40 seconds each, or, with the portal route enabled,
 * goes 0, then 5 (portal travel), then 3. Every path ends at stage 4, which stops all further
 * work.
 */
package cyririo.fixes;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Client-backed regression fixture driven by JVM system properties; it walks the test player
 * through fixed stages and logs tick timings and smoke-check results.
 */
public final class RegressionProbe {
    private static final System.Logger LOGGER = System.getLogger("Cyririo Regression");
    /**
     * 40 seconds per timed segment, in nanoseconds.
     */
    private static final long STAGE_NANOS = 40_000_000_000L;

    /**
     * -1 means the smoke checks have not run yet. 4 is terminal, and 5 is used only by the portal
     * route while it waits for the Nether arrival.
     */
    static volatile int stage = -1;
    static volatile boolean clientReady;
    /**
     * Written by the Pre handler and read by the Post handler of the same tick; their difference
     * is one tick sample.
     */
    private long tickStarted;
    private long stageStarted;
    /**
     * 2,000 samples per segment; at 20 TPS a 40-second segment yields about 800, and samples past
     * the cap are dropped.
     */
    private final Durations ticks = new Durations(2_000);
    /**
     * Null unless the system property is set; when present it takes over every transition after
     * the first tick, instead of the fixed 0→1→2→3 walk.
     */
    private final PortalRoute portalRoute = Boolean.getBoolean("cyririo.test.portalRoute")
            ? new PortalRoute() : null;

    @SubscribeEvent
    public void tickStarted(ServerTickEvent.Pre event) {
        tickStarted = System.nanoTime();
    }

    @SubscribeEvent
    public void tickEnded(ServerTickEvent.Post event) {
        // Read before the early returns so that the sample ends when the Post event fires.
        long now = System.nanoTime();
        if (!clientReady || stage == 4) {
            return;
        }
        var server = event.getServer();
        ServerPlayer player = server.getPlayerList().getPlayerByName("CyririoTest");
        if (player == null || !server.isSingleplayer()) {
            return;
        }

        // The first eligible tick does no timing; it runs the checks once and then picks the
        // route.
        if (stage < 0) {
            smokeChecks(player);
            if (Boolean.getBoolean("cyririo.test.recipes")) {
                checkRecipeRepairs(player);
            }
            // Recipe-only runs write the audit and jump straight to the terminal stage, so no tick
            // timings are ever logged.
            if (Boolean.getBoolean("cyririo.test.recipeOnly")) {
                checkRecipeRepairs(player);
                RecipeAudit.write(player);
                stage = 4;
                return;
            }
            // Skips stages 0 to 2: the player is put in spectator mode and teleported to the
            // Nether, and stage 3 then ends after one segment like any other.
            if (Boolean.getBoolean("cyririo.test.netherOnly")) {
                player.setGameMode(GameType.SPECTATOR);
                nextStage(player, 3);
                stageStarted = System.nanoTime();
                stage = 3;
                return;
            }
            // Returning before `ticks.add` keeps the tick that ran the checks out of the stage-0
            // samples.
            stageStarted = now;
            stage = 0;
            log("stage=0 stationary at " + player.blockPosition());
            return;
        }

        ticks.add(now - tickStarted);
        if (portalRoute != null) {
            portalRoute.tick(player, now, stageStarted);
            return;
        }
        // Wait until the current segment has lasted the full 40 seconds.
        if (now - stageStarted < STAGE_NANOS) {
            return;
        }
        // Must run before `stage++` because it logs the current stage number and measures against
        // the old `stageStarted`. Taking `stageStarted` after the teleport makes the next window
        // start once the player has moved.
        finishSegment(now);
        nextStage(player, stage + 1);
        stageStarted = System.nanoTime();
        stage++;
        // Reaching stage 4 writes the audit exactly once, because the guard at the top of the tick
        // returns on every later tick.
        if (stage == 4) {
            RecipeAudit.write(player);
        }
    }

    /**
     * A non-static inner class, so it reads and writes the outer `stage` and `stageStarted`
     * directly and reuses `finishSegment`.
     */
    private final class PortalRoute {
        /**
         * 150 seconds allowed between portal contact and arrival in the Nether.
         */
        private static final long ARRIVAL_TIMEOUT_NANOS = 150_000_000_000L;

        void tick(ServerPlayer player, long now, long segmentStart) {
            // After the stationary segment it builds and lights a portal. On failure it goes
            // straight to stage 4 without writing the audit.
            if (stage == 0 && now - segmentStart >= STAGE_NANOS) {
                finishSegment(now);
                try {
                    enterPortal(player);
                    stageStarted = System.nanoTime();
                    stage = 5;
                } catch (IllegalStateException exception) {
                    LOGGER.log(System.Logger.Level.ERROR, "Portal fixture failed", exception);
                    stage = 4;
                }
                return;
            }

            // Arrival is detected only by the player's dimension changing. The elapsed time counts
            // from the `stageStarted` set just after portal contact, so an arrival 6.2 s later
            // logs 6.200.
            if (stage == 5 && player.level().dimension() == Level.NETHER) {
                finishSegment(now);
                log(String.format(Locale.ROOT, "normalPortalArrivalSeconds=%.3f position=%s mode=%s",
                        (now - segmentStart) / 1_000_000_000D,
                        player.blockPosition(), player.gameMode.getGameModeForPlayer()));
                // The Nether segment is timed from the arrival tick.
                stageStarted = now;
                stage = 3;
                return;
            }

            // This is checked after the arrival test, so a player who arrives on the same tick as
            // the timeout counts as arrived.
            if (stage == 5 && now - segmentStart >= ARRIVAL_TIMEOUT_NANOS) {
                finishSegment(now);
                log("normalPortalTimedOut=true currentDimension=" + player.level().dimension().location());
                RecipeAudit.write(player);
                stage = 4;
                return;
            }

            // The Nether segment ends after 40 seconds, writes the audit and stops.
            if (stage == 3 && now - segmentStart >= STAGE_NANOS) {
                finishSegment(now);
                RecipeAudit.write(player);
                stage = 4;
            }
        }

        /**
         * Requires the player to be in the Overworld with its chunk already loaded; otherwise it
         * throws `IllegalStateException`, which `tick` catches.
         */
        private void enterPortal(ServerPlayer player) {
            ServerLevel level = player.serverLevel();
            ChunkPos chunk = player.chunkPosition();
            if (level.dimension() != Level.OVERWORLD
                    || level.getChunkSource().getChunkNow(chunk.x, chunk.z) == null) {
                throw new IllegalStateException("Expected a loaded Overworld chunk for the portal fixture");
            }

            // The offset of 6 keeps the 4-block-wide frame at block offsets 6 to 9 inside the
            // player's chunk.
            int minX = chunk.getMinBlockX() + 6;
            int minZ = chunk.getMinBlockZ() + 6;
            // The surface height is sampled at the first inner column, and the frame bottom sits 4
            // blocks above it. For example, a height of 70 gives a frame on rows 74 to 78.
            int floor = level.getHeight(Heightmap.Types.MOTION_BLOCKING, minX + 1, minZ) + 4;
            // The frame fills rows floor to floor+4, and it is rejected once floor+5 reaches the
            // build limit.
            if (floor + 5 >= level.getMaxBuildHeight()) {
                throw new IllegalStateException("Portal frame exceeds the build height");
            }

            BlockState obsidian = Blocks.OBSIDIAN.defaultBlockState();
            BlockState air = Blocks.AIR.defaultBlockState();
            // Builds a 4-by-5 frame in the X–Y plane at a fixed Z: the edges are obsidian and the
            // 2-by-3 interior is cleared to air.
            for (int column = 0; column < 4; column++) {
                for (int row = 0; row < 5; row++) {
                    boolean frame = column == 0 || column == 3 || row == 0 || row == 4;
                    level.setBlockAndUpdate(new BlockPos(minX + column, floor + row, minZ),
                            frame ? obsidian : air);
                }
            }

            // The lower-left interior cell, where the fire is placed and the player is dropped.
            BlockPos portal = new BlockPos(minX + 1, floor + 1, minZ);
            // Places the fire state for this position inside the finished frame. The check that
            // follows requires that the cell has become a nether portal block.
            level.setBlockAndUpdate(portal, BaseFireBlock.getState(level, portal));
            if (!level.getBlockState(portal).is(Blocks.NETHER_PORTAL)) {
                throw new IllegalStateException("Lighting the frame did not produce a vanilla Nether portal");
            }

            // Puts the player in survival mode, moves it to the centre of the portal cell and
            // clears its motion so it stays in contact with the portal.
            player.setGameMode(GameType.SURVIVAL);
            player.teleportTo(portal.getX() + 0.5, portal.getY(), portal.getZ() + 0.5);
            player.setDeltaMovement(Vec3.ZERO);
            log("normalPortalContact=true position=" + portal + " mode=" + player.gameMode.getGameModeForPlayer());
        }
    }

    /**
     * TPS is ticks divided by the elapsed seconds of the segment; for example, 800 ticks over 40 s
     * gives 20.00. It resets the samples, so call it before changing `stage` or `stageStarted`.
     */
    private void finishSegment(long now) {
        log(String.format(Locale.ROOT,
                "stage=%d ticks=%d tps=%.2f avgMspt=%.2f maxMspt=%.2f",
                stage, ticks.count(), ticks.count() * 1_000_000_000D / (now - stageStarted),
                ticks.meanMs(), ticks.maxMs()));
        ticks.reset();
    }

    /**
     * Stages 1 and 2 teleport to fixed Overworld coordinates, and stage 1 also switches to
     * spectator mode. Stage 3 moves to the Nether and logs how long that call took, and any other
     * index only logs the position.
     */
    private static void nextStage(ServerPlayer player, int index) {
        if (index == 1) {
            player.setGameMode(GameType.SPECTATOR);
            player.teleportTo(271.5, 105, 121.5);
        } else if (index == 2) {
            player.teleportTo(606.5, 115, 180.5);
        } else if (index == 3) {
            var nether = player.getServer().getLevel(Level.NETHER);
            // Without a Nether level the player stays put, and only the position is logged.
            if (nether != null) {
                long started = System.nanoTime();
                player.teleportTo(nether, 100.5, 100, 100.5, 0, 0);
                log(String.format(Locale.ROOT, "netherTransitionMs=%.2f",
                        (System.nanoTime() - started) / 1_000_000D));
            }
        }
        log("stage=" + index + " position=" + player.blockPosition()
                + " dimension=" + player.level().dimension().location());
    }

    /**
     * Logs whether entries from other mods exist in the registries. The two optional checks log
     * their failures instead of throwing, so the stage machine keeps going.
     */
    private static void smokeChecks(ServerPlayer player) {
        log("createDecoPlacardRegistered=" + player.serverLevel().getRecipeManager()
                .byKey(ResourceLocation.fromNamespaceAndPath("createdeco", "placard"))
                .isPresent());
        log("witcherRegisteredIntensityAttributes=" + Stream.of("sign", "aard", "axii", "igni", "quen", "yrden")
                .filter(spell -> BuiltInRegistries.ATTRIBUTE.containsKey(ResourceLocation.fromNamespaceAndPath(
                        "witcher_rpg", spell + "_intensity")))
                .toList());
        log("combatRollRechargeRegistered=" + BuiltInRegistries.ATTRIBUTE.containsKey(
                ResourceLocation.fromNamespaceAndPath("combat_roll", "recharge")));
        // Logged only when that entity type is registered.
        BuiltInRegistries.ENTITY_TYPE.getOptional(
                ResourceLocation.fromNamespaceAndPath("anarchy_rpg", "dark_matter"))
                .ifPresent(type -> log("anarchyDarkMatterCategory=" + type.getCategory()
                        + " livingAttributes=" + DefaultAttributes.hasSupplier(type)));

        if (ModList.get().isLoaded("powergrid")) {
            try {
                PowerGridCheck.run();
            } catch (RuntimeException | LinkageError | AssertionError exception) {
                LOGGER.log(System.Logger.Level.ERROR, "Power Grid test failed", exception);
            }
        }

        if (ModList.get().isLoaded("recruits")) {
            try {
                verifyArrows(player);
            } catch (RuntimeException | AssertionError exception) {
                LOGGER.log(System.Logger.Level.ERROR, "Recruits arrow test failed", exception);
            }
        }
    }

    private static void checkRecipeRepairs(ServerPlayer player) {
        RecipeManager manager = player.serverLevel().getRecipeManager();
        ResourceLocation potteryId = ResourceLocation.parse("nefdecomod:pottery_table");
        // Throws if the item is not registered, and nothing in this method catches the exception.
        Item pottery = BuiltInRegistries.ITEM.getOptional(potteryId).orElseThrow();
        // A 3×3 grid in row-major order: plank at top centre, sticks down both sides and stone
        // down the centre column.
        CraftingInput input = CraftingInput.of(3, 3, List.of(
                ItemStack.EMPTY, new ItemStack(Items.OAK_PLANKS), ItemStack.EMPTY,
                new ItemStack(Items.STICK), new ItemStack(Items.STONE), new ItemStack(Items.STICK),
                new ItemStack(Items.STICK), new ItemStack(Items.STONE), new ItemStack(Items.STICK)));
        // Passes only if the recipe exists, is a crafting recipe, matches the grid and produces
        // the pottery item.
        boolean potteryRecipeWorks = manager.byKey(ResourceLocation.parse("nefdecomod:pottery_table_recipe"))
                .filter(holder -> holder.value() instanceof CraftingRecipe recipe
                        && recipe.matches(input, player.level())
                        && recipe.assemble(input, player.registryAccess()).is(pottery))
                .isPresent();
        log("potteryTableCraftVerified=" + potteryRecipeWorks
                + " vampireTeaCookingRecipeRegistered=" + manager
                .byKey(ResourceLocation.parse("vampiresdelight:cooking/orchid_tea"))
                .isPresent()
                + " optionalRecipesRegistered=" + List.of(
                "vampiresdelight:brewing/orchid_tea",
                "vampirism:soil/cursed_earth",
                "ironbookshelves:enderite_bookshelf_recipe",
                "ironbookshelves:zurite_bookshelf_recipe").stream()
                .filter(id -> manager.byKey(ResourceLocation.parse(id)).isPresent())
                .toList());

        // Counts arrow items from the expanded_combat namespace in the vanilla combat tab that
        // carry potion contents, and checks that the vanilla bow is still listed.
        BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(
                        ResourceLocation.withDefaultNamespace("combat"))
                .ifPresent(tab -> {
                    var entries = tab.getDisplayItems();
                    long tippedExpandedArrows = entries.stream()
                            .filter(stack -> {
                                ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
                                return key.getNamespace().equals("expanded_combat")
                                        && key.getPath().contains("arrow")
                                        && stack.has(DataComponents.POTION_CONTENTS);
                            })
                            .count();
                    boolean vanillaBowPresent = entries.stream().anyMatch(stack -> stack.is(Items.BOW));
                    log("combatTabEntries=" + entries.size()
                            + " expandedTippedArrows=" + tippedExpandedArrows
                            + " vanillaBowInCombatTab=" + vanillaBowPresent);
                });
    }

    /**
     * Places two arrows inside the block three below the motion-blocking surface at the player's
     * column; that block must have a collision shape.
     */
    private static void verifyArrows(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos blockPos = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.blockPosition()).below(3);
        if (level.getBlockState(blockPos).getCollisionShape(level, blockPos).isEmpty()) {
            throw new AssertionError("The ground at the starting position cannot hold the projectile fixture");
        }

        Arrow spent = arrowInSolidBlock(level, blockPos, AbstractArrow.Pickup.DISALLOWED);
        Arrow retrievable = arrowInSolidBlock(level, blockPos, AbstractArrow.Pickup.ALLOWED);
        // Checked before any ticking, so a removal here means the arrows were removed immediately.
        if (spent.isRemoved() || retrievable.isRemoved()) {
            throw new AssertionError("Arrow cleanup ran too early");
        }

        // Ticks both arrows by hand for 320 ticks, and skips an arrow once it has been removed.
        // The expected result is that the no-pickup arrow is gone and the pickup-allowed one
        // remains.
        for (int tick = 0; tick < 320; tick++) {
            if (!spent.isRemoved()) {
                spent.tick();
            }
            if (!retrievable.isRemoved()) {
                retrievable.tick();
            }
        }

        log("recruitsSpentArrowRemoved=" + spent.isRemoved()
                + " retrievableArrowPreserved=" + !retrievable.isRemoved());
        if (!spent.isRemoved() || retrievable.isRemoved()) {
            throw new AssertionError("Arrow behavior differs from the cleanup contract");
        }
    }

    /**
     * Builds an arrow centred in the given block with the given pickup rule; it is only positioned
     * and is not added to the level here.
     */
    private static Arrow arrowInSolidBlock(ServerLevel level, BlockPos blockPos, AbstractArrow.Pickup pickup) {
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        arrow.setPos(blockPos.getX() + 0.5, blockPos.getY() + 0.5, blockPos.getZ() + 0.5);
        arrow.pickup = pickup;
        return arrow;
    }

    static void log(String message) {
        LOGGER.log(System.Logger.Level.INFO, message);
    }

    /**
     * A fixed-capacity sample buffer; `reset` only zeroes the counters, and later adds overwrite
     * the old slots.
     */
    static final class Durations {
        private final long[] nanos;
        private int count;
        private long total;
        private long maximum;

        Durations(int capacity) {
            nanos = new long[capacity];
        }

        void add(long value) {
            if (count < nanos.length) {
                nanos[count++] = value;
                total += value;
                maximum = Math.max(maximum, value);
            }
        }

        void reset() {
            count = 0;
            total = 0;
            maximum = 0;
        }

        double meanMs() {
            // NaN when empty. For example, 800 samples totalling 16e9 ns give 20.0 ms.
            return count == 0 ? Double.NaN : total / (count * 1_000_000D);
        }

        double maxMs() {
            return maximum / 1_000_000D;
        }

        /**
         * Frames per second from the mean; NaN when there are no samples.
         */
        double fps() {
            return 1_000D / meanMs();
        }

        /**
         * Sorts the stored samples in place, then averages the slowest ceil(count/100), with at
         * least one. For example, 250 samples give the 3 slowest; if they total 150 ms, the result
         * is 3e9/150e6 = 20.
         */
        double onePercentLowFps() {
            if (count == 0) {
                return Double.NaN;
            }
            Arrays.sort(nanos, 0, count);
            int slow = Math.max(1, (count + 99) / 100);
            long slowTotal = 0;
            for (int index = count - slow; index < count; index++) {
                slowTotal += nanos[index];
            }
            return slow * 1_000_000_000D / slowTotal;
        }

        int count() {
            return count;
        }
    }
}
