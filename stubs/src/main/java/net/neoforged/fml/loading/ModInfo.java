/* Stand-in for FML's IModInfo: a mod's id and version. */
package net.neoforged.fml.loading;

public record ModInfo(String getModId, String getVersion) {}
