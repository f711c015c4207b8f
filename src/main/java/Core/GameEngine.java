package Core;

import javax.microedition.lcdui.Graphics;

import unnamed.CreditsScreen;
import unnamed.BuyConfirmScreen;
import unnamed.GameMidlet;
import unnamed.GameOverScreen;
import unnamed.GameOverScreen2;
import unnamed.GameScreen;
import unnamed.HighScoreScreen;
import unnamed.LofiScreen;
import unnamed.MainMenuScreen;
import unnamed.PauseScreen;
import unnamed.ShopScreen;
import unnamed.SoundManager;
import unnamed.SoundOptionScreen;
import unnamed.StartupScreen;
import unnamed.TextUtil;

/**
 * This class provides the core infomation for the game system.<br>
 * It forwards the canvas events to the current screen.
 */
public final class GameEngine
{
    /**
     * Some flags to indicate the current platform
     */
    public static final int PHONE_GENERIC = 0x0;
    public static final int PHONE_NOKIA = 0x1;
    public static final int PHONE_SONYERICSSON = 0x2;
    public static final int PHONE_BLACKBERRY = 0x3;
    public static final int PHONE_SPRINT = 0x4;
    public static final int PHONE_KEYPAD = 0x5;
    public static final int PHONE_SIEMENS = 0x6;
    public static final int PHONE_SAMSUNG = 0x7;
    public static final int PHONE_LG = 0x2D;
    /**
     * Model ids share one int space with the platform ids. deviceModel starts at PHONE_GENERIC and
     * keeps its value when no model name matches.
     */
    public static final int NOKIA_E63 = 0x15;
    public static final int NOKIA_E61 = 0x16;
    public static final int NOKIA_306 = 0x2E;
    public static final int NOKIA_202 = 0x2F;
    public static final int NOKIA_N79 = 0x30;
    public static final int NOKIA_501 = 0x31;
    public static final int NOKIA_303 = 0x32;
    /**
     * Detected phone platform
     */
    public static int platform = PHONE_GENERIC;
    /**
     * For a more precise description on the concret phone model
     */
    public static int deviceModel = PHONE_GENERIC;
    /**
     * Canvas size
     */
    public static int canvasWidth;
    public static int canvasHeight;
    /**
     * Boolean flags to indicate certain system behaviors
     * @see #initPlatform(boolean, String, int, boolean)
     */
    public static boolean fullScreen = false;
    /**
     * Set only for the 306, 202 and 303. It widens the tap tolerance in pointerReleased.
     */
    private static boolean useLongTolerance = false;
    public static boolean useAltKeys = false;
    /**
     * Instance reference, used to locate the only instance in the system
     */
    public static GameEngine instance = null;
    /**
     * Cleared by stop(); while set, the digit keys are mapped to directions
     */
    public boolean running = true;
    /**
     * UI version
     */
    public String version = "1.0";
    /**
     * The current slide displaying to user
     */
    public Page currentScreen = null;
    /**
     * The screen that was current before the last screen change
     */
    private Page previousScreen = null;
    private StringHolder dataEncoder = new StringHolder("valentino");
    /**
     * Medium size text renderer
     */
    public TextRenderer mediumFont = new TextRenderer("/font/medium.pak");
    /**
     * Big size text renderer
     */
    public TextRenderer bigFont = new TextRenderer("/font/big.pak");
    /**
     * Kind of the screen that received the last press
     */
    private short lastScreenId = -3;
    /**
     * Set to true when switching between screens, this prevents
     * paint() and update() from running on a half-built screen.
     */
    private boolean transitioning = false;
    /**
     * The touch timestamp
     */
    private long pressTime = 0l;

    /**
     * Creates the engine and registers it as the single instance
     */
    public GameEngine()
    {
        super();
        // Registered first, because the static helpers reach the engine through instance.
        GameEngine.instance = this;
        MediaPool.instance = new MediaPool();
        bigFont.cached = true;
    }

    /**
     * Releases the current screen and the shared resources
     */
    protected final void destroy()
    {
        // Set first so that paint and update return early while resources are torn down.
        // Afterwards MediaPool.instance is null, which showNotify checks for.
        transitioning = true;
        TextUtil.release();
        HitRegions.dispose();
        releaseScreen();
        MediaPool.instance.collectGarbage();
        MediaPool.instance = null;
        dataEncoder = null;
    }

    /**
     * Hides the current screen and the page linked to it
     */
    private static void releaseScreen()
    {
        if (instance != null && instance.currentScreen != null)
        {
            if (instance.currentScreen.previousPage != null)
            {
                // The linked page is hidden before the current screen.
                instance.currentScreen.previousPage.onHide();
            }
            // The page kept beneath an overlay goes with it.
            if (instance.currentScreen.nextPage != null)
            {
                instance.currentScreen.nextPage.onHide();
            }
            instance.currentScreen.onHide();
            System.gc();
        }
    }

    /**
     * Sets the current screen by providing a screen id.<br>
     * A new {@link Page} is created according to this id and
     * set to the current screen.<br>
     * Unless keepSlide is set, the current screen is released first;
     * otherwise the old and the new screen are linked to each other.
     *
     * @param id the screen id
     * @param keepSlide whether the current screen is kept
     */
    public final void setScreen(final short id, final boolean keepSlide)
    {
        // From here until the end, paint and update do nothing. An id without a case leaves
        // currentScreen null and returns with the flag still set, so both stay idle.
        transitioning = true;
        previousScreen = currentScreen;
        // A kept screen is not hidden; it becomes the page drawn beneath the new one.
        if (!keepSlide)
        {
            releaseScreen();
        }
        switch (id)
        {
            case 0:
                currentScreen = new StartupScreen();
                break;
            case 1:
                currentScreen = new SoundOptionScreen();
                break;
            case 2:
                currentScreen = new MainMenuScreen();
                break;
            case 3:
                currentScreen = new LofiScreen();
                break;
            case 4:
            case 5:
            case 6:
                currentScreen = new GameScreen(id);
                break;
            case 7:
                currentScreen = new PauseScreen();
                break;
            case 8:
                currentScreen = new HighScoreScreen();
                break;
            case 9:
                currentScreen = new GameMidlet();
                break;
            case 10:
                currentScreen = new CreditsScreen();
                break;
            case 11:
                currentScreen = new GameOverScreen();
                break;
            case 12:
                currentScreen = new BuyConfirmScreen();
                break;
            case 13:
                currentScreen = new GameOverScreen2();
                break;
            case 14:
                currentScreen = new ShopScreen();
                break;
            default:
                currentScreen = null;
                break;
        }
        if (currentScreen == null)
        {
            return;
        }
        // Screens 4 and 5 are recorded as game screen 6
        currentScreen.kind = id == 5 ||
                id == 4 ? 6 : id;
        // The new screen's nextPage is the old one, and the old one's previousPage points back.
        // paint draws nextPage first, and releaseScreen hides both.
        if (keepSlide)
        {
            previousScreen.previousPage = currentScreen;
            currentScreen.nextPage = previousScreen;
        }
        // Keys and hit regions are reset and the layout is done before onShow and onCreate run.
        prepareScreen();
        currentScreen.onShow();
        currentScreen.onCreate();
        transitioning = false;
    }

    /**
     * Sets the given screen as the current screen without releasing
     * the old one.
     * @param screen the screen refers
     */
    public final void setScreen(final Page screen, final boolean keepPreviousScreen)
    {
        // Unlike the id variant, nothing is hidden or linked, onShow is not called, and the page's
        // kind is left as it is.
        transitioning = true;
        previousScreen = currentScreen;
        currentScreen = screen;
        prepareScreen();
        currentScreen.onCreate();
        transitioning = false;
    }

    /**
     * Prepare for the screen setting, resetup things
     */
    private void prepareScreen()
    {
        // Clearing the states keeps a key held across the switch from carrying into the new
        // screen.
        KeyMapper.resetKeys();
        HitRegions.clearAll();
        currentScreen.relayout();
        running = true;
    }

    /**
     * Detects the platform and the phone model from the given settings.
     *
     * @param full boolean flag indicating the fullscreen mode
     * @param platformName the platform name to scan
     * @param fireKeyCode -20 selects the keypad platform
     * @param hasLetterKeys whether alternative letter keys are used
     */
    protected final void initPlatform(final boolean full, 
            final String platformName, int fireKeyCode, final boolean hasLetterKeys)
    {
        fullScreen = full;
        useAltKeys = hasLetterKeys;
        // Matching is case-insensitive.
        final String flag = platformName.toUpperCase();
        // The keypad platform set here survives only when the name is non-empty and contains none
        // of the brand strings below.
        if (fireKeyCode == -20)
        {
            GameEngine.platform = PHONE_KEYPAD;
        }
        /**
         * Scan the flag, locate the model
         */
        if (flag == null || flag.length() == 0)
        {
            platform = PHONE_GENERIC;
        }
        else
        {
            // The first match wins. For example, a name that contains both "NOKIA" and "LG"
            // becomes PHONE_NOKIA.
            if (flag.indexOf("NOKIA") != -1)
            {
                platform = PHONE_NOKIA;
            }
            else if (flag.indexOf("SAMSUNG") != -1 || flag.indexOf("S8300") != -1)
            {
                platform = PHONE_SAMSUNG;
            }
            else if (flag.indexOf("SONY") != -1)
            {
                platform = PHONE_SONYERICSSON;
            }
            else if (flag.indexOf("RIM") != -1)
            {
                platform = PHONE_BLACKBERRY;
            }
            else if (flag.indexOf("LG") != -1)
            {
                platform = PHONE_LG;
            }
            else if (flag.indexOf("SIE-EL71") != -1)
            {
                platform = PHONE_SIEMENS;
            }
            else if (flag.indexOf("MAUI") != -1)
            {
                platform = PHONE_SPRINT;
                useAltKeys = true;
            }
        }
        // The E63 is tested before the Sprint check, so any name containing "NOKIAE63" gets that
        // model even on the Sprint platform.
        if (flag.indexOf("NOKIAE63") != -1)
        {
            deviceModel = NOKIA_E63;
        }
        else if (platform == PHONE_SPRINT)
        {
            deviceModel = 41;
        }
        else if (flag.indexOf("NOKIAE61") != -1)
        {
            deviceModel = NOKIA_E61;
            useAltKeys = true;
        }
        else if (flag.indexOf("NOKIA306") != -1)
        {
            deviceModel = NOKIA_306;
            useLongTolerance = true;
        }
        else if (flag.indexOf("NOKIA202") != -1)
        {
            deviceModel = NOKIA_202;
            useLongTolerance = true;
        }
        else if (flag.indexOf("NOKIAN79") != -1)
        {
            deviceModel = NOKIA_N79;
        }
        else if (flag.indexOf("NOKIA501") != -1)
        {
            deviceModel = NOKIA_501;
        }
        else if (flag.indexOf("NOKIA303") != -1)
        {
            deviceModel = NOKIA_303;
            useLongTolerance = true;
        }
        // This must run after deviceModel is set, because detectSimSupport reads it.
        SmsSender.detectSimSupport();
        TextUtil.init();
    }

    /**
     * Initializes the game by giving the UI size and shows the first screen
     * @param x width
     * @param y height
     */
    protected final void init(final int x, final int y)
    {
        // The size is stored before the first screen is built, so its relayout can use it.
        GameEngine.canvasWidth = x;
        GameEngine.canvasHeight = y;
        setScreen((short) 0, false);
    }

    /**
     * Clears the running flag
     */
    public final void stop()
    {
        running = false;
    }

    /**
     * Maps the pressed key and forwards it to the current screen.
     *  
     * @param keyCode the keycode pressed on the device
     */
    protected final void keyPressed(final int keyCode)
    {
        // The pressed screen's kind is recorded so that a release or drag arriving after a screen
        // change is ignored.
        lastScreenId = currentScreen.kind;
        final int gameKey = KeyMapper.mapKey(keyCode, (short) -2);
        currentScreen.onKeyPressed(gameKey);
    }

    /**
     * Records the released key, but only if the press happened on
     * the same screen.
     *
     * @param keyCode the keycode to be released
     */
    protected final void keyReleased(final int keyCode)
    {
        // lastScreenId starts at -3, which matches no kind. So no release is accepted before the
        // first press.
        if (lastScreenId != currentScreen.kind)
        {
            return;
        }
        KeyMapper.mapKey(keyCode, (short) -3);
    }

    /**
     * Handle the pointer pressed event: stores the press position and time
     * and forwards the hit region to the current screen.
     *
     * @param x displacement of the pointer on x
     * @param y displacement on y
     * @see #pointerReleased(int, int)
     */
    protected final void pointerPressed(final int x, final int y)
    {
        // The press region is stored in lastHitId and compared with the release region later.
        HitRegions.pointerDown = true;
        lastScreenId = currentScreen.kind;
        pressTime = System.currentTimeMillis();
        HitRegions.clickX = x;
        HitRegions.clickY = y;
        HitRegions.lastHitId = HitRegions.hitTest(x, y);
        currentScreen.onPointerPressed(HitRegions.lastHitId, x, y);
    }

    protected final void pointerDragged(final int x, final int y)
    {
        if (lastScreenId != currentScreen.kind)
        {
            return;
        }
        currentScreen.onPointerDragged(x, y);
    }
    /**
     * Handle the pointer released event: a release on the pressed region
     * (or a short move outside any region) is a tap, a longer move is
     * passed on as a swipe.
     *
     * @param x displacement on x
     * @param y displacement on y
     * @see #pointerPressed(int, int)
     */
    protected final void pointerReleased(final int x, final int y)
    {
        // Cleared even when the release itself is ignored.
        HitRegions.pointerDown = false;
        if (lastScreenId != currentScreen.kind)
        {
            return;
        }
        HitRegions.hitId = HitRegions.hitTest(x, y);
        int deltaX = x - HitRegions.clickX;
        if (deltaX < 0)
        {
            deltaX = -deltaX;
        }
        int deltaY = y - HitRegions.clickY;
        if (deltaY < 0)
        {
            deltaY = -deltaY;
        }
        // The press duration in milliseconds.
        HitRegions.pressDuration = (int) (System.currentTimeMillis() - pressTime);
        // The tolerance is 16 px on the 303, 5 px on the 306 and 202, and 1 px otherwise. A tap
        // needs the same region at press and release. When both are outside any region (-1), the
        // move must also stay within the tolerance. A larger move is passed on as a swipe together
        // with its duration and start point. For example, a press outside regions at (10,10)
        // released at (14,13) moves 4 and 3: that is a tap on the 306 but a swipe elsewhere. A
        // release on another region within the tolerance triggers neither call.
        if (useLongTolerance)
        {
            if (deviceModel == NOKIA_303)
            {
                if (HitRegions.hitId == HitRegions.lastHitId &&
                        (HitRegions.hitId != -1 ||
                        (HitRegions.hitId == -1 &&
                        deltaX <= 16 &&
                        deltaY <= 16)))
                {
                    currentScreen.onTap(HitRegions.hitId, x, y);
                }
                else if (deltaX > 16 || deltaY > 16)
                {
                    currentScreen.onSwipe(HitRegions.hitId, x, y,
                            HitRegions.pressDuration, HitRegions.clickX, HitRegions.clickY);
                }
            }
            else
            {
                if (HitRegions.hitId == HitRegions.lastHitId &&
                        (HitRegions.hitId != -1 ||
                        (HitRegions.hitId == -1 &&
                        deltaX <= 5 &&
                        deltaY <= 5)))
                {
                    currentScreen.onTap(HitRegions.hitId, x, y);
                }
                else if (deltaX > 5 || deltaY > 5)
                {
                    currentScreen.onSwipe(HitRegions.hitId, x, y,
                            HitRegions.pressDuration, HitRegions.clickX, HitRegions.clickY);
                }
            }
        }
        else
        {
            if (HitRegions.hitId == HitRegions.lastHitId &&
                    (HitRegions.hitId != -1 ||
                    (HitRegions.hitId == -1 &&
                    deltaX <= 1 &&
                    deltaY <= 1)))
            {
                currentScreen.onTap(HitRegions.hitId, x, y);
            }
            else if (deltaX > 1 || deltaY > 1)
            {
                currentScreen.onSwipe(HitRegions.hitId, x, y,
                        HitRegions.pressDuration, HitRegions.clickX, HitRegions.clickY);
            }
        }
        // Runs for every accepted release, whether or not a tap or swipe was reported.
        currentScreen.onPointerReleased(x, y);
    }

    /**
     * Releases the media pool, stops the background sound and
     * switches a running game to screen 7.
     */
    protected final void showNotify()
    {
        // The pool is null after destroy.
        if (MediaPool.instance != null)
        {
            MediaPool.instance.release();
        }
        if (SoundManager.soundEnabled)
        {
            SoundManager.stopBackground();
        }
        // Kind 6 covers ids 4–6. A switch already in progress is not interrupted.
        if (!transitioning &&
                currentScreen.kind == 6)
        {
            Page.pushScreen((short) 7);
        }
    }

    /**
     * Resumes the background sound unless screen 7 or 9 is shown.
     */
    protected final void hideNotify()
    {
        if (SoundManager.soundEnabled &&
                currentScreen.kind != 7 &&
                currentScreen.kind != 9)
        {
            SoundManager.resumeBackground();
        }
    }

    /**
     * Stores the new canvas size and lays out the current screen
     * and its linked page again.
     *
     * @param x new size
     * @param y new size
     */
    protected final void sizeChanged(final int x, final int y)
    {
        // The linked page is laid out first. Hit regions are cleared before the current screen's
        // layout and again before onCreate, so only regions added from onCreate on remain.
        canvasWidth = x;
        canvasHeight = y;
        if (currentScreen != null)
        {
            if (currentScreen.nextPage != null)
            {
                currentScreen.nextPage.relayout();
                currentScreen.nextPage.onSizeChanged();
            }
            HitRegions.clearAll();
            currentScreen.relayout();
            currentScreen.onSizeChanged();
            HitRegions.clearAll();
            currentScreen.onCreate();
        }
    }

    /**
     * Paints the linked page first, then the current screen
     * 
     * @param g the graphics context
     */
    protected final void paint(final Graphics g)
    {
        if (transitioning)
        {
            return;
        }
        // The linked page is drawn first so the current screen paints over it.
        if (currentScreen.nextPage != null)
        {
            currentScreen.nextPage.paintContent(g);
        }
        currentScreen.paintContent(g);
    }

    /**
     * Advances the key states and runs the per-cycle callback
     * of the current screen.
     */
    protected final void update()
    {
        if (transitioning)
        {
            return;
        }
        // Key-hold counters advance once per cycle, before the screen's per-cycle callback.
        KeyMapper.updateKeyStates();
        currentScreen.onUpdate();
    }
}
