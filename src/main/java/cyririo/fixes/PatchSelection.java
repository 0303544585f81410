/*
 * Decides which Cyririo mixins get applied, and after one mixin lands it patches that mixin's
 * target class. Options are read once from a properties file under the game directory into a
 * static table. onLoad then turns each option into a flag by checking both the option and the
 * exact installed version of the patched mod. shouldApplyMixin maps every mixin's simple class
 * name to one of those flags, so onLoad must run before any query. postApply rewrites a single
 * call inside the merged snow step handler so it goes through a helper that the mixin adds.
 */
package cyririo.fixes;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class PatchSelection implements IMixinConfigPlugin {
    private static final System.Logger LOGGER = System.getLogger("Cyririo Fixes");
    /**
     * Loaded during class initialisation, so a read failure surfaces as an error initialising this
     * class before any mixin decision is made.
     */
    private static final Properties OPTIONS = readOptions();
    private boolean recruitsCleanup;
    private boolean steamPadHeartbeat;
    private boolean overgearedTagSelectors;
    private boolean anarchyDarkMatter;
    private boolean mineColoniesDimensionEntry;
    private boolean twilightGearChunkCheck;
    private boolean villageBountiesChunkCheck;
    private boolean ironAlchemyFluidChunkCheck;
    private boolean snowStepChunkCheck;
    private boolean netherPortalChunkPreparation;
    private boolean expandedCombatVisibleArrowAnchors;
    private boolean spartanShieldAtlasScope;

    private static Properties readOptions() {
        var loaded = new Properties();
        var path = FMLLoader.getGamePath().resolve("config/cyririo-fixes.properties");
        // A missing file leaves the table empty, which makes every option default to true in
        // enabled.
        if (Files.exists(path))
            try (var input = Files.newInputStream(path)) {
                loaded.load(input);
            } catch (IOException error) {
                throw new IllegalStateException("Cannot read " + path, error);
            }
        return loaded;
    }

    @Override
    public void onLoad(String mixinPackage) {
        recruitsCleanup = enabled("recruitsArrowCleanup", "recruits", "1.15.2");
        steamPadHeartbeat = enabled("steamPadClaimHeartbeat", "steampad", "1.2.4+1.21.1-neoforge");
        overgearedTagSelectors = enabled("overgearedTagSelectors", "overgeared", "1.21.1-1.7.2.1");
        anarchyDarkMatter = enabled("anarchyDarkMatterCategory", "anarchy_rpg", "3.0.2+1.21.1");
        mineColoniesDimensionEntry = enabled("mineColoniesNonBlockingEntry", "minecolonies", "1.1.1420-1.21.1");
        twilightGearChunkCheck = enabled("twilightGearChunkCheck", "twilightforest", "4.8.3345");
        villageBountiesChunkCheck = enabled("villageBountiesChunkCheck", "village_bounties", "1.3");
        ironAlchemyFluidChunkCheck = enabled("ironAlchemyFluidChunkCheck", "irons_alchemy", "2.0.0");
        snowStepChunkCheck = enabled("snowStepChunkCheck", "snowrealmagic", "12.2.8+neoforge");
        netherPortalChunkPreparation = enabled("netherPortalChunkPreparation", "neoforge", "21.1.268");
        expandedCombatVisibleArrowAnchors = enabled(
                "expandedCombatVisibleArrowAnchors",
                "expanded_combat",
                "3.3.12");
        spartanShieldAtlasScope = enabled(
                "spartanShieldAtlasScope",
                "spartanshieldsunofficial",
                "1.0.0");
    }

    static boolean enabled(String key, String modId, String supportedVersion) {
        // Values compare case-insensitively, so TRUE and False are accepted, while anything else,
        // such as yes or 1, stops loading with an exception.
        var value = OPTIONS.getProperty(key, "true");
        if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value))
            throw new IllegalArgumentException("Expected true or false for " + key);

        var loadingModList = FMLLoader.getLoadingModList();
        var mod = loadingModList == null ? null : loadingModList.getModFileById(modId);
        // The version reads absent when the loading mod list or the mod file is missing, and
        // unknown when the file holds no mod with this exact id.
        var installed = mod == null ? "absent" : mod.getMods().stream()
                .filter(info -> modId.equals(info.getModId()))
                .findFirst()
                .map(info -> info.getVersion().toString())
                .orElse("unknown");
        // The version must match exactly, so an option of true with any other installed version,
        // absent or unknown, still leaves the patch inactive. An option of false disables it
        // whatever the version.
        var active = Boolean.parseBoolean(value) && installed.equals(supportedVersion);
        // Every decision is logged at startup, giving the key, the result, the installed version
        // and the supported version.
        LOGGER.log(
                System.Logger.Level.INFO,
                "{0}: {1} ({2} {3}, supported {4})",
                key,
                active ? "enabled" : "inactive",
                modId,
                installed,
                supportedVersion);
        return active;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Matches on the text after the last dot; a name without a dot is used whole, since
        // lastIndexOf returns -1 and -1 + 1 is 0. Two mixins share the recruits flag. Any simple
        // name missing from this switch throws, so every new mixin needs a case here.
        return switch (mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1)) {
            case "RecruitEventsMixin", "AbstractArrowMixin" -> recruitsCleanup;
            case "ControllerClaimServiceMixin" -> steamPadHeartbeat;
            case "OvergearedConfigHelperMixin" -> overgearedTagSelectors;
            case "AnarchySpellEntitiesMixin" -> anarchyDarkMatter;
            case "MineColoniesEventHandlerMixin" -> mineColoniesDimensionEntry;
            case "TravellersGearLogicMixin" -> twilightGearChunkCheck;
            case "VillageBoardPlacementMixin" -> villageBountiesChunkCheck;
            case "ElixirFluidCollisionMixin" -> ironAlchemyFluidChunkCheck;
            case "SnowStepHeightMixin" -> snowStepChunkCheck;
            case "PortalProcessorMixin" -> netherPortalChunkPreparation;
            case "ExpandedCombatCreativeTabsMixin" -> expandedCombatVisibleArrowAnchors;
            case "SpartanShieldAtlasMixin" -> spartanShieldAtlasScope;
            default -> throw new IllegalArgumentException("Unknown Cyririo mixin: " + mixinClassName);
        };
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void acceptTargets(Set<String> targetClasses, Set<String> mixinClasses) {}

    @Override
    public void preApply(String target, ClassNode targetClass, String mixin, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String target, ClassNode targetClass, String mixin, IMixinInfo mixinInfo) {
        // Only the snow step mixin's target is rewritten; every other mixin returns at once.
        if (!mixin.endsWith(".SnowStepHeightMixin"))
            return;

        var stepHeight = targetClass.methods.stream()
                .filter(method -> method.name.endsWith("$snowrealmagic$srm_snowStepHeight"))
                .toList();
        var lookupDescriptor = "()Lnet/minecraft/world/level/block/state/BlockState;";
        // substring(2) drops the empty parameter list, so the helper must be a method taking the
        // target class as its one parameter and returning a BlockState. For a target named
        // pkg/Entity this gives (Lpkg/Entity;)Lnet/minecraft/world/level/block/state/BlockState;.
        var helperDescriptor = "(L" + targetClass.name + ";)" + lookupDescriptor.substring(2);
        var hasHelper = targetClass.methods.stream().anyMatch(method -> method.name.equals("cyririo$readSnowSupport")
                && method.desc.equals(helperDescriptor));
        // Without exactly one handler matching the name suffix and a helper with that exact
        // descriptor, the class is left unchanged and only a warning is logged.
        if (stepHeight.size() != 1 || !hasHelper) {
            LOGGER.log(System.Logger.Level.WARNING,
                    "Snow step guard skipped. Expected handlers and helper were absent or ambiguous.");
            return;
        }

        var method = stepHeight.getFirst();
        // Only virtual calls whose owner is exactly the target class match. A call compiled
        // against another owner, or with a different descriptor, is not counted.
        var lookups = Arrays.stream(method.instructions.toArray())
                .filter(instruction -> instruction instanceof MethodInsnNode call
                        && call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && call.owner.equals(targetClass.name)
                        && call.name.equals("getBlockStateOn")
                        && call.desc.equals(lookupDescriptor))
                .toList();
        // Zero or several matching calls both skip the rewrite, so one lookup is never chosen from
        // among many.
        if (lookups.size() != 1) {
            LOGGER.log(System.Logger.Level.WARNING,
                    "Snow step guard skipped. Expected one supporting-block lookup, found {0}.",
                    lookups.size());
            return;
        }

        // Route the virtual supporting-block lookup through the static helper, which receives the entity as its argument.
        method.instructions.set(lookups.getFirst(), new MethodInsnNode(
                Opcodes.INVOKESTATIC,
                targetClass.name,
                "cyririo$readSnowSupport",
                helperDescriptor,
                false));
        LOGGER.log(System.Logger.Level.INFO, "Snow step guard attached to the supporting-block lookup.");
    }
}
