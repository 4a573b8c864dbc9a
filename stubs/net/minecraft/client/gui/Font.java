// Stand-in for Minecraft (served by no registry here).
package net.minecraft.client.gui;

public class Font {
}
