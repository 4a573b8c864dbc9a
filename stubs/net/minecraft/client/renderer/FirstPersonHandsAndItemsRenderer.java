// Stand-in for Minecraft (served by no registry here): places each hand at its side of the view,
// the main hand on the side of the player's main arm, and submits its item there.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class FirstPersonHandsAndItemsRenderer {

    public void submitArmWithItem(PlayerRenderState playerRenderState,
            FirstPersonHandsAndItemsRenderState handsAndItemsRenderState, float partialTick, float pitch,
            InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, int packedLight) {
        poseStack.pushPose();
        boolean right = (hand == InteractionHand.MAIN_HAND) == (playerRenderState.mainArm == HumanoidArm.RIGHT);
        poseStack.translate(right ? 0.56f : -0.56f, -0.52f, -0.72f);
        submitNodeCollector.submitItem(stack, poseStack, packedLight);
        poseStack.popPose();
    }
}
