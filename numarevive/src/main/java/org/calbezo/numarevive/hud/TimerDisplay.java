/*
 * Draws a bleeding indicator above each player entity that the client renders, after that entity's
 * own render pass. For each such player it sends the server a GetTimeC2S request, then reads the
 * value the client already holds in BleedingData; a negative value means nothing is drawn. The
 * client config ICON_TYPE picks the form: 0 draws nothing, 1 draws a text countdown through
 * renderTextAboveEntity, and any other value draws an icon through renderIcon, sized to the
 * fraction of time left. Both forms fade with distance from the local player and are skipped
 * beyond the server-synced visibility distance.
 */
package org.calbezo.numarevive.hud;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calbezo.numarevive.client.caps.BleedingData;
import org.calbezo.numarevive.client.caps.ServerConfigData;
import org.calbezo.numarevive.config.ClientConfig;
import org.calbezo.numarevive.network.packages.ModPackages;
import org.calbezo.numarevive.network.packages.c2s.GetTimeC2S;

@Mod.EventBusSubscriber(modid = "numarevive", value = Dist.CLIENT)
public class TimerDisplay {
    /**
     * Texture for the icon form; renderIcon maps its full width and a bottom slice of its height
     * onto the quad.
     */
    private static final ResourceLocation ICON_TEXTURE = new ResourceLocation("numarevive", "textures/hud/bleed_icon.png");

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<LivingEntity, ?> event) {
        LivingEntity entity = event.getEntity();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        Minecraft mc = Minecraft.m_91087_();
        int type = ClientConfig.ICON_TYPE.get();

        // Nothing is drawn until a local player exists, because the distance fade below is
        // measured against it.
        if (mc.f_91074_ == null) {
            return;
        }

        if (entity instanceof Player player) {
            if (type == 0) return;
            // A request goes out on every render of every player while the type is non-zero. The
            // reply arrives later, so the value read next is whatever the client held before this
            // request.
            ModPackages.sendToServer(new GetTimeC2S(player.m_20148_()));

            float progress = BleedingData.getValue(player.m_20148_());
            // Negative values hide the indicator. The rest is divided by 40, so 200 becomes 5 and
            // the text form shows the bleeding label followed by 5s.
            if (progress < 0) return;
            progress /= 40;

            int distanceLimit = ServerConfigData.getVisibilityDistance();
            float distance = entity.m_20270_(mc.f_91074_);

            if (distance > distanceLimit) return;
            // Fade out with distance
            float opacity = 1.1f - (distance / distanceLimit);
            if (opacity < 0.0f) return;
            if (opacity > 1.0f) opacity = 1f;

            // Pose changes made between this call and the matching one after drawing apply only to
            // this label. The y offset is m_20206_() plus 0.25, and the 0.02 scale is applied with
            // x and y negated.
            poseStack.m_85836_();
            poseStack.m_252880_(0, entity.m_20206_() + 0.25f, 0);
            poseStack.m_252781_(mc.m_91290_().m_253208_());
            float scale = 0.02f;
            poseStack.m_85841_(-scale, -scale, scale);

            if (type == 1) {
                renderTextAboveEntity(poseStack, buffer, entity, Component.m_237115_("text.numarevive.bleeding").getString() + (int) progress + "s", opacity, 0);
            } else {
                // The icon gets progress divided by the server-synced time as a fraction: at 1 it
                // is the full 24 by 24, and below that it is shorter.
                renderIcon(poseStack, buffer, ICON_TEXTURE, 24, 24, opacity, entity, progress / ServerConfigData.getTime());
            }

            poseStack.m_85849_();
        }
    }

    /**
     * Emits one textured quad whose width is width and whose height is height times progress, with
     * its bottom edge at local y 0. It samples the matching bottom fraction of the texture, so the
     * image is cropped rather than squashed. Every vertex uses alpha scaled to 0..255.
     */
    private static void renderIcon(PoseStack poseStack, MultiBufferSource buffer, ResourceLocation texture,
                                   float width, float height, float alpha, LivingEntity entity, float progress) {
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(texture));
        float minU = 0;
        float maxU = 1;
        float minV = 0;
        float maxV = 1;
        int light = 0xF000F0;
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0f);

        // Only the lower part of the icon is drawn, proportional to progress
        float currentHeight = height * progress;
        // With progress 0.25 and height 24, the quad spans y -6 to 0 and V 0.75 to 1, which is the
        // bottom quarter of the texture; with progress 1 it covers the whole texture.
        float currentV = minV + (maxV - minV) * (1 - progress);

        // Vertices go top-left, top-right, bottom-right, bottom-left, and all share the same
        // color, overlay, light and normal.
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -width / 2, -currentHeight, 0)
                .m_6122_(255, 255, 255, (int) (255 * alpha))
                .m_7421_(minU, currentV)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 0, 1)
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), width / 2, -currentHeight, 0)
                .m_6122_(255, 255, 255, (int) (255 * alpha))
                .m_7421_(maxU, currentV)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 0, 1)
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), width / 2, 0, 0)
                .m_6122_(255, 255, 255, (int) (255 * alpha))
                .m_7421_(maxU, maxV)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 0, 1)
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -width / 2, 0, 0)
                .m_6122_(255, 255, 255, (int) (255 * alpha))
                .m_7421_(minU, maxV)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 0, 1)
                .m_5752_();
    }

    /**
     * Draws the string centered on the origin and shifted by yOffset on y, inside its own balanced
     * pair of pose stack calls so the caller's pose is left as it was.
     */
    private static void renderTextAboveEntity(PoseStack poseStack, MultiBufferSource buffer, LivingEntity entity, String text, float alpha, float yOffset) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        poseStack.m_85836_();
        poseStack.m_252880_(0, yOffset, 0);

        // The color puts alpha in the top byte over white: alpha 0.5 gives 127 << 24 | 0xFFFFFF =
        // 0x7FFFFFFF. The x start is minus half the value font.m_92895_ returns for the text.
        font.m_271703_(text,
                -font.m_92895_(text) / 2f,
                0,
                (int) (alpha * 255) << 24 | 0xFFFFFF,
                false,
                poseStack.m_85850_().m_252922_(),
                buffer,
                Font.DisplayMode.NORMAL,
                0,
                0xF000F0);

        poseStack.m_85849_();
    }
}
