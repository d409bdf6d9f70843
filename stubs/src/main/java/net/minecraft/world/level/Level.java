// Stand-in for Minecraft's Level: one side's players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    public final List<Player> players = new ArrayList<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public Player m_46003_(UUID uuid) {
        for (Player player : players) {
            if (player.uuid.equals(uuid)) return player;
        }
        return null;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        // Only players are searched, where Minecraft finds entities of every type.
        List<Entity> found = new ArrayList<>();
        for (Player player : players) {
            if (player != except && player.m_20191_().intersects(box)) found.add(player);
        }
        return found;
    }
}
