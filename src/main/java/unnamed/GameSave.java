/*
 * Keeps game progress in static fields: a saved-game flag, a five-entry score table with names,
 * best and score values for 45 levels, and a coin count. save flattens all of it into one string
 * stored under the name "valentino". load parses that string back, and writes defaults when
 * nothing is stored or parsing throws. reset marks empty entries with -1, and the totals count
 * only positive values, so those entries add nothing.
 */
package unnamed;

public final class GameSave {
    public static boolean hasSavedGame = false;
    public static int[] highScores = new int[5];
    public static String[] highScoreNames = new String[5];
    public static int[] levelBest = new int[45];
    public static int[] levelScores = new int[45];
    public static int coins = 0;

    public static void reset() {
        hasSavedGame = false;
        // An array is reallocated only when it is missing or too short; otherwise the existing one
        // is overwritten in place.
        if (highScores == null || highScores.length < 5) {
            highScores = new int[5];
        }

        if (highScoreNames == null || highScoreNames.length < 5) {
            highScoreNames = new String[5];
        }

        for (int i = 0; i < 5; i++) {
            // An empty slot holds -1, so any score of -1 or more fills it in addHighScore.
            highScores[i] = -1;
            highScoreNames[i] = "";
        }

        if (levelBest == null || levelBest.length < 45) {
            levelBest = new int[45];
        }

        int resetValue;
        for (resetValue = 0; resetValue < 45; resetValue++) {
            levelBest[resetValue] = -1;
        }

        if (levelScores == null || levelScores.length < 45) {
            levelScores = new int[45];
        }

        for (resetValue = 0; resetValue < 45; resetValue++) {
            levelScores[resetValue] = -1;
        }

        coins = 0;
    }

    public static void load() {
        try {
            String[] rs;
            // A null result from loadStrings stands for no stored record, and defaults are then
            // written back at once.
            if ((rs = BitmapFont.loadStrings("valentino", 1)) == null) {
                reset();
                save();
            } else {
                // sections: saved game ^ scores ^ names ^ level best ^ level scores ^ coins
                String[] res = TextUtil.split(rs[0], "^");
                hasSavedGame = Integer.parseInt(res[0]) == 1;
                String[] scores = TextUtil.split(res[1], "#");
                String[] names = TextUtil.split(res[2], "#");

                int i;
                for (i = 0; i < 5; i++) {
                    highScores[i] = Integer.parseInt(scores[i]);
                    highScoreNames[i] = names[i];
                }

                scores = TextUtil.split(res[3], "#");

                for (i = 0; i < 45; i++) {
                    levelBest[i] = Integer.parseInt(scores[i]);
                }

                scores = TextUtil.split(res[4], "#");

                for (i = 0; i < 45; i++) {
                    levelScores[i] = Integer.parseInt(scores[i]);
                }

                coins = Integer.parseInt(res[5]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reset();
            save();
        }
    }

    /**
     * Layout: saved game ^ 5 scores ^ 5 names ^ 45 level best ^ 45 level scores ^ coins. Lists are
     * joined with # and have no trailing separator.
     */
    public static void save() {
        String rms = "";
        rms = rms + (hasSavedGame ? "1" : "0");
        rms = rms + "^";

        int i;
        for (i = 0; i < 5; i++) {
            rms = rms + highScores[i];
            if (i < 4) {
                rms = rms + "#";
            }
        }

        rms = rms + "^";

        for (i = 0; i < 5; i++) {
            rms = rms + highScoreNames[i];
            if (i < 4) {
                rms = rms + "#";
            }
        }

        rms = rms + "^";

        for (i = 0; i < 45; i++) {
            rms = rms + levelBest[i];
            if (i < 44) {
                rms = rms + "#";
            }
        }

        rms = rms + "^";

        for (i = 0; i < 45; i++) {
            rms = rms + levelScores[i];
            if (i < 44) {
                rms = rms + "#";
            }
        }

        rms = rms + "^";
        rms = rms + coins;
        BitmapFont.saveStrings("valentino", new String[]{rms});
    }

    /**
     * This sums the positive levelBest entries only. For example, the values 3, -1 and 2 with the
     * rest at -1 give 5.
     */
    public static int totalStars() {
        int total = 0;

        for (int k = 0; k < levelBest.length; k++) {
            if (levelBest[k] > 0) {
                total += levelBest[k];
            }
        }

        return total;
    }

    /**
     * The same positive-only sum is taken over levelScores, and bonus is then added to it.
     */
    public static int totalWithBonus(int bonus) {
        int total = 0;

        for (int k = 0; k < levelBest.length; k++) {
            if (levelScores[k] > 0) {
                total += levelScores[k];
            }
        }

        return total + bonus;
    }

    /**
     * The new score goes before the first entry that is not above it, so a tie goes ahead of the
     * older equal score. With [90,70,50,30,10] and 60, insertIndex is 2 and the table becomes
     * [90,70,60,50,30]. The last entry drops off.
     */
    public static boolean addHighScore(String name, int score) {
        boolean added = false;
        int length = highScores.length;
        int insertIndex = -1;

        for (int i = 0; i < length; i++) {
            if (score >= highScores[i]) {
                insertIndex = i;
                break;
            }
        }

        // A score below every entry is not kept, and the call returns false.
        if (insertIndex >= 0) {
            // j runs down from length-1 to insertIndex+1, so each entry moves one place toward the
            // end before the new one goes in.
            for (int j = length; --j > insertIndex; ) {
                highScores[j] = highScores[j - 1];
                highScoreNames[j] = highScoreNames[j - 1];
            }

            highScores[insertIndex] = score;
            highScoreNames[insertIndex] = name;
            added = true;
        }

        return added;
    }
}
