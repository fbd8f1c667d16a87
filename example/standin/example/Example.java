// The start: plays the stand-in host's part (stubs/) and no more. The owner places a shop block and
// opens it; the owner's shop screen is saved as a PNG under target/.
package standin.example;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import standin.Game;

public final class Example {
    public static void main(String[] args) throws Exception {
        Path dir = Path.of("target", "example");
        Files.createDirectories(dir);
        Game game = Game.start(dir);
        class_3222 owner = game.join("Owner");
        game.join("Customer");

        class_2338 pos = new class_2338(0, 64, 0);
        owner.method_31548().method_7394(new class_1799(class_1802.field_8477, 12));
        game.place(owner, pos, new class_1799(class_7923.field_41178.method_10223(new class_2960("telverel:marketplace_shop"))));
        game.use(owner, pos, false);
        game.tick();

        BufferedImage image = game.render(0, 0);
        Path png = dir.resolve("owner-shop.png");
        ImageIO.write(image, "png", png.toFile());
        System.out.println(png.toAbsolutePath());
    }
}
