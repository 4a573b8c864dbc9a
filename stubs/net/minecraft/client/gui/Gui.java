// Stand-in for Minecraft (served by no registry here).
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {

    /** The open screen, null in game. */
    public Screen screen;

    public Screen screen() {
        return screen;
    }
}
