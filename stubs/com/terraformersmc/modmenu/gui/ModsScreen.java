// Stand-in for Mod Menu's mod list (Mod Menu is served by no registry here): one button per mod
// with a "modmenu" entrypoint, labelled with the mod id, opening that mod's config screen.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModsScreen extends Screen {

    public ModsScreen() {
        super(Component.literal("Mods"));
    }

    @Override
    protected void init() {
        int y = 32;
        for (var mod : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            addRenderableWidget(Button.builder(Component.literal(mod.modId()), button ->
                    minecraft.setScreenAndShow(mod.entrypoint().getModConfigScreenFactory().create(this)))
                    .bounds(width / 2 - 100, y, 200, 20)
                    .build());
            y += 24;
        }
    }
}
