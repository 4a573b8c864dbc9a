// Stand-in for Minecraft (served by no registry here): keeps the pose of each item submitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;

public class SubmitNodeCollector {

    public final List<Matrix4f> submitted = new ArrayList<>();

    public void submitItem(ItemStack stack, PoseStack poseStack, int packedLight) {
        submitted.add(new Matrix4f(poseStack.last()));
    }
}
