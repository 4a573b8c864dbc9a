// Stand-in for Minecraft (served by no registry here).
package net.minecraft.client.renderer.state.level;

public class PlayerRenderState {
}
