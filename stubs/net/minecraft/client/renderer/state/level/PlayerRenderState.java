// Stand-in for Minecraft (served by no registry here).
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.entity.HumanoidArm;

public class PlayerRenderState {

    public HumanoidArm mainArm = HumanoidArm.RIGHT;
}
