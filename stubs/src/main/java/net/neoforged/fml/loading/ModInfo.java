/* Stand-in for FML's IModInfo: a mod's id and version, and for a stand-in mod the plain content it registers. */
package net.neoforged.fml.loading;

import java.util.List;

public record ModInfo(String getModId, String getVersion, List<String> blocks, List<String> items, List<String> attributes) {}
