/*
 * Translates raw device key codes into 21 game key indexes and keeps a state counter per key.
 * mapKey runs a code through stages in order: a platform-specific translation to the internal
 * negative codes, an orientation remap of the direction keys, letter and digit substitution while
 * the engine's running flag is set, and a final table to the game index. It records 1 on press and
 * 0 on release. updateKeyStates, called each cycle by GameEngine.update, counts how long keys are
 * held, and GameEngine.prepareScreen clears all states on every screen change.
 */
package Core;

/*
 * Maps the raw key codes of the device to game key indexes
 * and keeps the pressed state of each game key.
 */
public final class KeyMapper
{
    /**
     * Character form of the last raw code passed to mapKey, or 0 for codes below 32, which
     * includes every negative code. It is read again as the letter source for the alternative
     * keys.
     */
    public static char lastChar;
    
    /**
     * Indexed by game key: digits 0-9, then 10 and 11, directions 12-15, back 16, cancel 17, fire
     * 18, and soft keys 19 and 20. A value of 0 means up, 1 means just pressed, and larger values
     * count the update cycles held.
     */
    private static short[] keyStates = new short[21];
    /**
     * Maps the raw keycode to a game key index and records its state.
     *
     * The device specific codes are first turned into the internal codes:
     *
     * UP = -1
     * DOWN = -2
     * LEFT = -3
     * RIGHT = -4
     * FIRE = -5
     * LSK = -6
     * RSK = -7
     * Back = -8
     * Cancel = -11
     *
     * @param keyCode the raw keycode
     * @param type -2 when the key is pressed, otherwise released
     * @return the game key index, or -1 if the key is not mapped
     */
    public static int mapKey(int keyCode, final short type)
    {
        int gameKey = -1;
        
        lastChar = keyCode >= ' ' ? (char) keyCode : 0;
        // Each platform switch runs once, so a translated code is not translated again. On
        // PHONE_KEYPAD, raw -6 becomes DOWN (-2), while raw -21 becomes the LSK code -6 and stays
        // there.
        if (GameEngine.platform == GameEngine.PHONE_KEYPAD)
        {
            switch (keyCode)
            {
                case -23:
                    keyCode = -8;
                    break;
                case -22:
                    keyCode = -7;
                    break;
                case -21:
                    keyCode = -6;
                    break;
                case -20:
                    keyCode = -5;
                    break;
                case -6:
                    keyCode = -2;
                    break;
                case -5:
                    keyCode = -4;
                    break;
                case -2:
                    keyCode = -3;
                    break;
                default:
                    break;
            }
        }
        else if (GameEngine.platform == GameEngine.PHONE_SIEMENS)
        {
            switch (keyCode)
            {
                case -62:
                    keyCode = -4;
                    break;
                case -61:
                    keyCode = -3;
                    break;
                case -60:
                    keyCode = -2;
                    break;
                case -59:
                    keyCode = -1;
                    break;
                case -26:
                    keyCode = -5;
                    break;
                case -4:
                    keyCode = -7;
                    break;
                case -1:
                    keyCode = -6;
                    break;
                default:
                    break;
            }
        }
        else if (GameEngine.platform == GameEngine.PHONE_BLACKBERRY)
        {
            // Because 35 becomes -6 here, it never reaches game key 10 on PHONE_BLACKBERRY.
            if (keyCode == 113 || keyCode == 35 || keyCode == 81)
            {
                keyCode = -6;
            }
            else if (keyCode == 112 || keyCode == 64 || keyCode == 80)
            {
                keyCode = -7;
            }
        }
        
        /**
         * Remap the direction keys when they do not follow the screen orientation
         */
        if (!GMain.isScreenKeyFollowOrient &&
                GMain.screenOrientationReal == 0)
        {
            // Direction codes become the positive codes 6, 1, 2 and 5, which the final table sends
            // through the other orientation-0 column. For example, RIGHT (-4) becomes 6, hits the
            // -2/6 case and gives 15, the same index it gets when keys follow the orientation.
            switch (keyCode)
            {
                case -4:
                    keyCode = 6;
                    break;
                case -3:
                    keyCode = 1;
                    break;
                case -2:
                    keyCode = 2;
                    break;
                case -1:
                    keyCode = 5;
                    break;
                default:
                    break;
                
            }
        }
        
        // This block runs only while GameEngine.running is set; after stop(), digits fall through
        // to game keys 0-9 and letters are not converted. The substitutions read the code after
        // the remap, so a letter or digit direction is never remapped. In orientation 0 without
        // following, digit 6 therefore gives 12 where hardware RIGHT gives 15.
        if (GameEngine.instance.running)
        {
            // Starts as the current code, so keys that neither switch matches pass through
            // unchanged.
            int tmpKeyCode = keyCode;
            if (GameEngine.useAltKeys)
            {
                // Alphabet keys to convert
                final int rawCode = lastChar >= 'a' && lastChar <= 'z' ? (lastChar - 32) : lastChar;
                
                if (GameEngine.platform == GameEngine.PHONE_SPRINT)
                {
                    switch (rawCode)
                    {
                        case 'D':
                            tmpKeyCode = -5;
                            break;
                        case 'E':
                            tmpKeyCode = -1;
                            break;
                        case 'F':
                            tmpKeyCode = -4;
                            break;
                        case 'S':
                            tmpKeyCode = -3;
                            break;
                        case 'X':
                            tmpKeyCode = -2;
                            break;
                        default:
                            break;
                    }
                }
                else if (GameEngine.platform == GameEngine.PHONE_NOKIA)
                {
                    switch (rawCode)
                    {
                        case 'B':
                            tmpKeyCode = -2;
                            break;
                        case 'F':
                            tmpKeyCode = -3;
                            break;
                        case 'G':
                            tmpKeyCode = -5;
                            break;
                        case 'H':
                            tmpKeyCode = -4;
                            break;
                        case 'T':
                            tmpKeyCode = -1;
                            break;
                        default:
                            break;
                    }
                }
                else if (GameEngine.platform == GameEngine.PHONE_SAMSUNG)
                {
                    switch (rawCode)
                    {
                        case 'C':
                            tmpKeyCode = -2;
                            break;
                        case 'D':
                            tmpKeyCode = -3;
                            break;
                        case 'F':
                            tmpKeyCode = -5;
                            break;
                        case 'G':
                            tmpKeyCode = -4;
                            break;
                        case 'R':
                            tmpKeyCode = -1;
                            break;
                        default:
                            break;
                    }
                }
            }
            // Digit keys 2, 4, 5, 6 and 8 act as directions and fire
            switch (keyCode)
            {
                case 50:
                    tmpKeyCode = -1;
                    break;
                case 52:
                    tmpKeyCode = -3;
                    break;
                case 53:
                    tmpKeyCode = -5;
                    break;
                case 54:
                    tmpKeyCode = -4;
                    break;
                case 56:
                    tmpKeyCode = -2;
                    break;
                default:
                    break;
            }
            keyCode = tmpKeyCode;
        }
        
        // Codes 48 to 57 give game keys 0 to 9 by subtracting 48. Codes 8, 10 and 13 share the
        // back and fire indexes with -8 and -5.
        switch (keyCode)
        {
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                gameKey = keyCode - 48;
                break;
            case -11:
                gameKey = 17;
                break;
            case -8:
            case 8:
                gameKey = 16;
                break;
            case -7:
                gameKey = 20;
                break;
            case -6:
                gameKey = 19;
                break;
            case -5:
            case 10:
            case 13:
                gameKey = 18;
                break;
            case -4:
            case 5:
                // Each of the four direction groups picks its index from
                // GMain.screenOrientationReal. Orientations 1 and 2 share one mapping, and any
                // other value leaves gameKey at -1, so the key is neither recorded nor reported.
                switch (GMain.screenOrientationReal)
                {
                    case 0:
                        // With keys following the orientation, orientation 0 gives RIGHT 15, LEFT
                        // 14, DOWN 13 and UP 12, against 12, 13, 15 and 14 in orientations 1 and
                        // 2.
                        gameKey = GMain.isScreenKeyFollowOrient ?
                            15 : 12;
                        break;
                    case 1:
                        gameKey = 12;
                        break;
                    case 2:
                        gameKey = 12;
                        break;
                    default:
                        break;
                }
                break;
            case -3:
            case 2:
                switch (GMain.screenOrientationReal)
                {
                    case 0:
                        gameKey = GMain.isScreenKeyFollowOrient ?
                            14 : 13;
                        break;
                    case 1:
                        gameKey = 13;
                        break;
                    case 2:
                        gameKey = 13;
                        break;
                    default:
                        break;
                }
                break;
            case -2:
            case 6:
                switch (GMain.screenOrientationReal)
                {
                    case 0:
                        gameKey = GMain.isScreenKeyFollowOrient ?
                            13 : 15;
                        break;
                    case 1:
                        gameKey = 15;
                        break;
                    case 2:
                        gameKey = 15;
                        break;
                    default:
                        break;
                }
                break;
            case -1:
            case 1:
                switch (GMain.screenOrientationReal)
                {
                    case 0:
                        gameKey = GMain.isScreenKeyFollowOrient ?
                            12 : 14;
                        break;
                    case 1:
                        gameKey = 14;
                        break;
                    case 2:
                        gameKey = 14;
                        break;
                    default:
                        break;
                }
                break;
            case 35:
                gameKey = 10;
                break;
            case 42:
                gameKey = 11;
                break;
            default:
                break;
        }
        
        // Unmapped keys return -1 and change no state. A press writes 1 even if the key is already
        // held, restarting its counter, and any type other than -2 counts as a release.
        if (gameKey != -1)
        {
            keyStates[gameKey] = type == -2 ? (short)1 : 0;
        }
        return gameKey;

    }

    /**
     * The argument is a game index from 0 to 20, not a raw code; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isKeyDown(final short keyCode)
    {
        return keyStates[keyCode] > 0;
    }

    /**
     * Returns 1 until the first updateKeyStates call after the press, then one more per call while
     * the key stays down.
     */
    public static int getKeyState(final short keyCode)
    {
        return keyStates[keyCode];
    }

    public static void resetKeys()
    {
        for (int i = 0; i < 21; ++i)
        {
            keyStates[i] = 0;
        }
    }

    /**
     * The key reads as up until mapKey records another press, even while it is still physically
     * held.
     */
    public static void resetKey(final short keyCode)
    {
        keyStates[keyCode] = 0;
    }

    public static void updateKeyStates()
    {
        for (int i = 0; i < 21; ++i)
        {
            // The upper bound stops the short counter from wrapping negative. At the cap the value
            // stays put and the key still reads as down.
            if (keyStates[i] > 0 && keyStates[i] < Short.MAX_VALUE)
            {
                ++keyStates[i];
            }
        }
    }
}
