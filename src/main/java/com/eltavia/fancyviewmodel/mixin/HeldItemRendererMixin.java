package com.eltavia.fancyviewmodel.mixin;

import com.eltavia.fancyviewmodel.config.ViewModelConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects right after the pose stack push in submitArmWithItem and applies the configured
 * position, rotation and scale of the view model for the main hand or the offhand.
 */
@Mixin(FirstPersonHandsAndItemsRenderer.class)
public class HeldItemRendererMixin {

    /**
     * Runs after pushPose so every transform lands on the freshly pushed entry, not on the
     * caller's matrix.
     */
    @Inject(method = "submitArmWithItem",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V",
                    shift = At.Shift.AFTER))
    private void applyViewModelTransforms(
            PlayerRenderState playerRenderState,
            FirstPersonHandsAndItemsRenderState handsAndItemsRenderState,
            float partialTick,
            float pitch,
            InteractionHand hand,
            float swingProgress,
            ItemStack stack,
            float equipProgress,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int packedLight,
            CallbackInfo ci) {

        ViewModelConfig config = ViewModelConfig.getInstance();
        // When disabled the pose is left exactly as the renderer built it.
        if (!config.enabled) return;

        // The hand drawn on the right gets the right-hand settings and pivot: the main hand, or the
        // offhand when the player's main arm is the left one.
        boolean isRightHand = (hand == InteractionHand.MAIN_HAND)
                == (playerRenderState.mainArm == HumanoidArm.RIGHT);

        if (isRightHand) {
            // Pivot around which the hand is rotated and scaled
            float pivotX = 0.56f;
            float pivotY = -0.52f;
            float pivotZ = -0.72f;

            // Move to the pivot, then apply the configured position offset
            poseStack.translate(pivotX, pivotY, pivotZ);
            // Applied before rotation and scale, so the offset moves along unrotated, unscaled
            // axes.
            poseStack.translate(config.rightHandX, config.rightHandY, config.rightHandZ);

            // Rotation around the pivot, applied X, then Y, then Z
            if (config.rightHandRotX != 0) poseStack.rotateDegrees(Axis.XP, config.rightHandRotX);
            // Rotations do not commute, so reordering these calls changes the result.
            if (config.rightHandRotY != 0) poseStack.rotateDegrees(Axis.YP, config.rightHandRotY);
            if (config.rightHandRotZ != 0) poseStack.rotateDegrees(Axis.ZP, config.rightHandRotZ);

            // Scale - uniform scale times per-axis scale, skipped when it is the identity
            float sx = config.rightHandScale * config.rightHandScaleX;
            float sy = config.rightHandScale * config.rightHandScaleY;
            float sz = config.rightHandScale * config.rightHandScaleZ;
            // For example, scale 2 with per-axis scale 0.5 gives 1 and adds no scale on that axis.
            if (sx != 1.0f || sy != 1.0f || sz != 1.0f) {
                poseStack.scale(sx, sy, sz);
            }

            // Undoing only the pivot makes rotation and scale act about the pivot while the
            // configured offset is kept.
            poseStack.translate(-pivotX, -pivotY, -pivotZ);

        } else {
            // Left hand uses the mirrored pivot
            float pivotX = -0.56f;
            float pivotY = -0.52f;
            float pivotZ = -0.72f;

            // Move to the pivot, then apply the configured position offset
            poseStack.translate(pivotX, pivotY, pivotZ);
            poseStack.translate(config.leftHandX, config.leftHandY, config.leftHandZ);

            // Rotation around the pivot, applied X, then Y, then Z
            if (config.leftHandRotX != 0) poseStack.rotateDegrees(Axis.XP, config.leftHandRotX);
            if (config.leftHandRotY != 0) poseStack.rotateDegrees(Axis.YP, config.leftHandRotY);
            if (config.leftHandRotZ != 0) poseStack.rotateDegrees(Axis.ZP, config.leftHandRotZ);

            // Scale - uniform scale times per-axis scale, skipped when it is the identity
            float sx = config.leftHandScale * config.leftHandScaleX;
            float sy = config.leftHandScale * config.leftHandScaleY;
            float sz = config.leftHandScale * config.leftHandScaleZ;
            if (sx != 1.0f || sy != 1.0f || sz != 1.0f) {
                poseStack.scale(sx, sy, sz);
            }

            // Same as the right hand: rotation and scale pivot here, and the offset remains.
            poseStack.translate(-pivotX, -pivotY, -pivotZ);
        }
    }
}
