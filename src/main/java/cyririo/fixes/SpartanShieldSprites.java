/*
 * Collects the sprite ids for every PNG under textures/entity in a single mod namespace and
 * returns them sorted.
 */
package cyririo.fixes;

import java.util.List;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** Lists the sprite ids of the mod's entity textures. */
public final class SpartanShieldSprites {
    private static final String MOD_ID = "spartanshieldsunofficial";
    /**
     * Strips the "textures/" prefix and the ".png" suffix, so
     * spartanshieldsunofficial:textures/entity/x.png becomes spartanshieldsunofficial:entity/x.
     */
    private static final FileToIdConverter PNG_TEXTURES =
            new FileToIdConverter("textures", ".png");

    private SpartanShieldSprites() {}

    public static List<ResourceLocation> find(ResourceManager resources) {
        return resources.listResources("textures/entity", id -> MOD_ID.equals(id.getNamespace())
                && id.getPath().endsWith(".png"))
                .keySet().stream()
                .map(PNG_TEXTURES::fileToId)
                .sorted()
                .toList();
    }
}
