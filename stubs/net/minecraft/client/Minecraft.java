// Stand-in for Minecraft (served by no registry here): the client with its window, open screen,
// key presses, clicks, ticks and first-person frames, driven by the start stand-in, Main.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

import java.util.List;

public class Minecraft {

    private static Minecraft instance;

    public final Gui gui = new Gui();
    private final FirstPersonHandsAndItemsRenderer handsRenderer = new FirstPersonHandsAndItemsRenderer();
    private int width = 854;
    private int height = 480;
    /** The player's main arm, an option of the game. */
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    /** The one client; the first call starts it and runs every mod's "client" entrypoint. */
    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
            FabricLoader.getInstance().getEntrypointContainers("client", ClientModInitializer.class)
                    .forEach(mod -> mod.entrypoint().onInitializeClient());
        }
        return instance;
    }

    public void setScreenAndShow(Screen screen) {
        if (gui.screen != null) gui.screen.removed();
        gui.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoke(this);
    }

    /** Key mappings bound to the key get a click, and the open screen gets the key. */
    public void keyPress(int key) {
        KeyMapping.click(key);
        if (gui.screen != null) gui.screen.keyPressed(key);
    }

    public void click(double x, double y) {
        if (gui.screen != null) gui.screen.mouseClicked(x, y);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (gui.screen != null) gui.screen.init(this, width, height);
    }

    /** Renders the first-person hands, main hand first, and returns the pose each was submitted at. */
    public List<Matrix4f> renderHands() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        PlayerRenderState player = new PlayerRenderState();
        player.mainArm = mainArm;
        for (InteractionHand hand : InteractionHand.values()) {
            handsRenderer.submitArmWithItem(player, new FirstPersonHandsAndItemsRenderState(), 1.0f,
                    0.0f, hand, 0.0f, new ItemStack(), 0.0f, new PoseStack(), collector, 0xF000F0);
        }
        return collector.submitted;
    }

    /** What the open screen draws: its widgets, then its texts. */
    public List<String> renderScreen() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (gui.screen != null) gui.screen.extractRenderState(graphics, 0, 0, 1.0f);
        return graphics.drawn;
    }
}
