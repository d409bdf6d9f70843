// Stand-in for Minecraft's Player: a living entity with a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public String gameMode = "survival";

    public Player(Level level, String name) {
        super(level, name);
    }

    /** A client copy takes the server player's position, rotation, effects, health (and death) and game mode. */
    public void follow(Player server) {
        position = server.position;
        yRot = server.yRot;
        xRot = server.xRot;
        health = server.health;
        dead = server.dead;
        gameMode = server.gameMode;
        effects.clear();
        server.effects.forEach((effect, instance) -> effects.put(effect, new MobEffectInstance(effect, instance.duration)));
    }

    public boolean m_7500_() {
        return gameMode.equals("creative");
    }

    public boolean m_5833_() {
        return gameMode.equals("spectator");
    }
}
