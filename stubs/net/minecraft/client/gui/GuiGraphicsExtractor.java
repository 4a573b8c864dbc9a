// Stand-in for Minecraft (served by no registry here): writes down what a screen draws.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {

    public final List<String> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        drawn.add(String.format("text \"%s\" centred at %d,%d colour %06X", text.getString(), x, y, color));
    }
}
