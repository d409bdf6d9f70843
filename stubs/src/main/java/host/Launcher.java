// Stand-in for the game's launcher: loads the mod in this folder, then plays one typed line at a time (see README.md).
package host;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.StringJoiner;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Launcher {
    public static void main(String[] args) throws Exception {
        Game.load(Path.of("."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) run(line);
    }

    public static void run(String line) {
        if (line.isBlank()) return;
        System.out.println("> " + line);
        String[] word = line.trim().split("\\s+");
        Player local = Minecraft.m_91087_().f_91074_;
        try {
            switch (word[0]) {
                case "join" -> Game.join(word[1], null);
                case "rejoin" -> Game.rejoin(word[1]);
                case "gamemode" -> Game.player(word[1]).gameMode = word[2];
                case "tp" -> {
                    Player player = Game.player(word[1]);
                    player.position = new Vec3(Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]));
                    if (word.length > 6) {
                        player.yRot = Float.parseFloat(word[5]);
                        player.xRot = Float.parseFloat(word[6]);
                    }
                }
                case "hurt" -> {
                    if (!Game.player(word[1]).hurt(Float.parseFloat(word[2]))) System.out.println("hurt cancelled");
                }
                case "totem" -> Game.player(word[1]).holdsTotem = true;
                case "tick" -> {
                    for (int i = word.length > 1 ? Integer.parseInt(word[1]) : 1; i > 0; i--) Game.tick();
                }
                case "press" -> {
                    for (KeyMapping key : Game.keys) {
                        if (key.getKey().value == word[1].toUpperCase().charAt(0)) key.clicks++;
                    }
                }
                case "jump" -> {
                    // Vertical motion is fixed at 0.42 here, while the game adds any jump boost
                    // and scales by the block's jump factor before posting LivingJumpEvent.
                    local.m_20334_(local.motion.f_82479_, 0.42, local.motion.f_82481_);
                    Game.FORGE_BUS.post(new LivingEvent.LivingJumpEvent(local));
                    System.out.println("motion " + local.motion);
                }
                // Use and interact post the base events, whereas the game posts their subclasses,
                // such as LivingEntityUseItemEvent.Start or PlayerInteractEvent.RightClickItem.
                case "use" -> System.out.println(Game.FORGE_BUS.post(new LivingEntityUseItemEvent(local)) ? "use cancelled" : "used");
                case "interact" -> System.out.println(Game.FORGE_BUS.post(new PlayerInteractEvent(local)) ? "interact cancelled" : "interacted");
                case "render" -> Game.render().forEach(System.out::println);
                case "status" -> status(Game.player(word[1]));
                default -> {
                    boolean console = word[0].startsWith("/");
                    if (!console && !(word.length > 1 && word[1].startsWith("/") && Game.player(word[0]) != null)) throw new IllegalArgumentException("unknown line");
                    Game.commands.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(Game.server, console ? 4 : 0));
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private static void status(Player player) {
        StringJoiner effects = new StringJoiner(", ", "[", "]");
        player.effects.forEach((effect, instance) -> ForgeRegistries.MOB_EFFECTS.forEach((id, registered) -> {
            if (registered == effect) effects.add(id + " " + instance.duration);
        }));
        System.out.printf("%s: health %.1f, alive %b, pose %s, motion %s, rotation %.1f/%.1f, speed %.3f, effects %s, ForgeCaps %s%n",
                player.name, player.health, player.m_6084_(), player.pose, player.motion, player.yRot, player.xRot,
                player.m_21051_(Attributes.f_22279_).getValue(), effects, player.save().get("ForgeCaps"));
        Player copy = Minecraft.m_91087_().f_91074_;
        if (copy != null && copy.uuid.equals(player.uuid)) {
            System.out.printf("  client: pose %s, motion %s, rotation %.1f/%.1f, sprinting %b%n", copy.pose, copy.motion, copy.yRot, copy.xRot, copy.sprinting);
        }
    }
}
