// Stand-in for Minecraft (host, client): a stack of pose matrices (translate, rotate, scale).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * No normal matrix here, unlike Minecraft, where mulPose and scale update one too.
 */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }

    public void m_85837_(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); }  // translate
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y, z); }                              // scale
    public void m_252781_(Quaternionf rotation) { stack.peek().rotate(rotation); }                                // mulPose
    public void m_85836_() { stack.push(new Matrix4f(stack.peek())); }                                          // pushPose
    public void m_85849_() {                                                                                      // popPose
        // Throws here; Minecraft's popPose does not check.
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    public Vector3f translation() { return stack.peek().getTranslation(new Vector3f()); }

    public String describeTranslation() {
        Vector3f t = translation();
        return String.format("(%.4f, %.4f, %.4f)", t.x, t.y, t.z);
    }
}
