/*
 * Only the MATERIAL instance exists, since the constructor is private. Each call draws a new
 * random index, so the same person can get a different colour on every call.
 */
package utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Picks background colours for the round initials of employees in the claim member lists.
 */
public class ColorGenerator {

    /** Mid-tone colours of the material palette, all dark enough for white initials. */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB,
            0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784,
            0xFFAED581, 0xFFFF8A65, 0xFFA1887F, 0xFF90A4AE, 0xFFFFB74D));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        // nextInt(size) gives 0 to size - 1, always one of the listed colours.
        return colors.get(random.nextInt(colors.size()));
    }
}
