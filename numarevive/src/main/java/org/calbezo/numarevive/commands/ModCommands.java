/*
 * Adds the command "numarevive revive <target>", gated by a source check at level 2. If the
 * target's stage capability reads "bleeding", the command calls ModEvents.resetCaps on the player,
 * passes the second wind effect to m_21195_, and reports success; any other stage reports failure.
 */
package org.calbezo.numarevive.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calbezo.numarevive.NumaRevive;
import org.calbezo.numarevive.capabilities.CapabilityProvider;
import org.calbezo.numarevive.effects.ModEffects;
import org.calbezo.numarevive.events.ModEvents;

@Mod.EventBusSubscriber(modid = NumaRevive.MODID)
public class ModCommands {

    @SubscribeEvent
    public static void onCommandRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.m_82127_("numarevive")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("revive")
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ModCommands::commandRevive))));
    }

    private static int commandRevive(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "target");

        // A player without the capability skips the lambda entirely, so no message is sent.
        player.getCapability(CapabilityProvider.STAGE).ifPresent((stage) -> {
            // Objects.equals keeps a null stage from throwing and treats it as not bleeding.
            if (Objects.equals(stage.getStage(), "bleeding")) {
                ModEvents.resetCaps(player);
                player.m_21195_(ModEffects.SECOND_WIND.get());

                // The success text is the translation key followed by the player's display name.
                context.getSource().m_288197_(() -> Component.m_237115_("text.numarevive.commands.revive.success").m_7220_(player.m_7755_()), true);
            } else {
                // The failure text puts the player's name first and the translated message after
                // it.
                context.getSource().m_81352_(Component.m_237113_(player.m_7755_().getString()).m_7220_(Component.m_237115_("text.numarevive.commands.revive.failure")));
            }
        });

        // Returns 1 whether or not a revive happened, so the result count does not show the
        // outcome.
        return 1;
    }
}
