/* Stand-in for Minecraft's Player: a named living entity. */
package net.minecraft.world.entity.player;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /**
     * The game's player type creates nothing; here create makes a player named Player.
     */
    public static final EntityType<Player> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, "minecraft:player",
            EntityType.Builder.<Player>of((type, level) -> new Player(level, "Player"), MobCategory.MISC).build("player"));
    private final String name;

    public Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    public String getScoreboardName() { return name; }
}
