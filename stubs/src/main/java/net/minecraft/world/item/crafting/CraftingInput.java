/* Stand-in for Minecraft's CraftingInput: a grid trimmed to the rows and columns that hold items. */
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int left = width, right = -1, top = height, bottom = -1;
        for (var y = 0; y < height; y++)
            for (var x = 0; x < width; x++)
                if (!items.get(y * width + x).isEmpty()) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
        var trimmed = new ArrayList<ItemStack>();
        for (var y = top; y <= bottom; y++)
            for (var x = left; x <= right; x++) trimmed.add(items.get(y * width + x));
        return new CraftingInput(Math.max(0, right - left + 1), Math.max(0, bottom - top + 1), trimmed);
    }

    public ItemStack getItem(int x, int y) { return items.get(y * width + x); }
}
