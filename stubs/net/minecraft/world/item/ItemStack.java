// Stand-in for Minecraft (served by no registry here).
package net.minecraft.world.item;

public class ItemStack {
}
