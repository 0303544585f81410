/*
 * Rewrites the Spartan Shields pack's shield_patterns atlas definition while sprite sources load.
 * The redirect intercepts each resource reader opened by SpriteSourceList.load, and other atlases
 * and other packs get the untouched reader. For the Spartan pack, a file whose only source is a
 * directory source scanning entity with prefix entity/ has that source replaced by one
 * single-sprite entry per texture from SpartanShieldSprites.find. The rewritten JSON is then
 * served through a string reader.
 */
package cyririo.fixes.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import net.minecraft.client.renderer.texture.atlas.SpriteSourceList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import cyririo.fixes.SpartanShieldSprites;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SpriteSourceList.class)
abstract class SpartanShieldAtlasMixin {

    @Unique
    private static final ResourceLocation CYRIRIO_SHIELD_ATLAS =
            ResourceLocation.withDefaultNamespace("shield_patterns");
    @Unique
    private static final String CYRIRIO_SPARTAN_PACK = "mod/spartanshieldsunofficial";
    @Unique
    private static final System.Logger CYRIRIO_ATLAS_LOG =
            System.getLogger("Cyririo Shield Atlas");

    @Redirect(
            method = "load",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/server/packs/resources/Resource;openAsReader()Ljava/io/BufferedReader;"))
    private static BufferedReader cyririo$restrictShieldDirectory(
            Resource resource, ResourceManager manager, ResourceLocation atlasId) throws IOException {
        if (!CYRIRIO_SHIELD_ATLAS.equals(atlasId)
                || !CYRIRIO_SPARTAN_PACK.equals(resource.sourcePackId())) {
            return resource.openAsReader();
        }

        JsonObject root;
        // The pack's reader is closed here, and every later branch returns a fresh reader over the
        // parsed JSON.
        try (BufferedReader reader = resource.openAsReader()) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonArray sources = root.getAsJsonArray("sources");
        // Any other shape, such as two sources or a missing array, is passed through re-serialized
        // but unchanged.
        if (sources == null || sources.size() != 1 || !sources.get(0).isJsonObject()) {
            return new BufferedReader(new StringReader(root.toString()));
        }

        JsonObject directory = sources.get(0).getAsJsonObject();
        if (!cyririo$matchesDirectory(directory, "type", "directory")
                || !cyririo$matchesDirectory(directory, "source", "entity")
                || !cyririo$matchesDirectory(directory, "prefix", "entity/")) {
            return new BufferedReader(new StringReader(root.toString()));
        }

        List<ResourceLocation> shields = SpartanShieldSprites.find(manager);
        // An empty texture list keeps the directory source as written.
        if (!shields.isEmpty()) {
            JsonArray explicitSources = new JsonArray();
            // Three textures, for example, produce a sources array of three minecraft:single
            // entries, each holding one texture's resource location.
            for (ResourceLocation shield : shields) {
                JsonObject source = new JsonObject();
                source.addProperty("type", "minecraft:single");
                source.addProperty("resource", shield.toString());
                explicitSources.add(source);
            }
            root.add("sources", explicitSources);
            CYRIRIO_ATLAS_LOG.log(System.Logger.Level.INFO,
                    "Restricted Spartan Shields atlas source to {0} textures in its own namespace.",
                    shields.size());
        }
        return new BufferedReader(new StringReader(root.toString()));
    }

    @Unique
    private static boolean cyririo$matchesDirectory(JsonObject source, String key, String expected) {
        JsonElement value = source.get(key);
        // A missing key or a non-primitive value fails the match; primitives are compared by their
        // string form.
        return value != null && value.isJsonPrimitive() && expected.equals(value.getAsString());
    }
}
