/* Stand-in for Minecraft's Resource: one file and the id of the pack it came from. */
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;

public record Resource(String sourcePackId, Path path) {
    public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(path); }
}
