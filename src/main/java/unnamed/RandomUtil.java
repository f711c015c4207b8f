/*
 * Shared random helper; randomBetween returns an int from min to max inclusive.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {

    public static final Random random = new Random(System.currentTimeMillis());

    public static int randomBetween(int min, int max) {
        if (min == max) {
            return min;
        }
        // Reseeds from time on each call; a max below min makes nextInt throw.
        random.setSeed(System.currentTimeMillis() + random.nextInt());
        int next = random.nextInt((max - min) + 1);
        next += min;
        return next;
    }
}
