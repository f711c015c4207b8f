/*
 * Loads the game's sprite images from classpath resources into public static fields, so any class
 * can read them after one call to loadImages. Each image group is guarded by a null check, so only
 * groups still unset are loaded. The push arrays are not loaded separately: they point at the walk
 * arrays. Image.createImage throws IOException when a resource cannot be read, and that exception
 * ends loadImages. Groups already assigned before the failure stay in place.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteAssets
{
	/**
	 * Frame arrays stay null until loadImages runs; their lengths are fixed there, for example one
	 * frame for each idle direction and three for each walk direction.
	 */
	public static Image[] idleUpFrames;
	public static Image[] idleDownFrames;
	public static Image[] idleRightFrames;

	public static Image[] walkUpFrames;
	public static Image[] walkDownFrames;
	public static Image[] walkSideFrames;
	/**
	 * Push arrays hold the same array objects as the matching walk arrays, so they share frames
	 * and length.
	 */
	public static Image[] pushUpFrames;

	public static Image[] pushDownFrames;
	public static Image[] pushSideFrames;

	public static Image[] glowFrames;
	public static Image shadowImage;
	public static Image[] heroineFrames;
	public static Image heroineTopImage;
	public static Image heroineLeftImage;
	public static Image[] heartEffectFrames;
	/**
	 * Nine rows, indexed 0 to 8 in the order loadImages fills them, each holding two frames.
	 */
	public static Image[][] npcFrames;
	public static Image[] ringFrames;
	public static Image[] effectFrames;
	public static Image[] obstacleFrames;
	public static Image[] itemFrames;
	public static Image[] blockFrames;
	/**
	 * Index 0 holds the gate image and indices 1 to 6 hold light frames; teleportFrames2 uses the
	 * same layout.
	 */
	public static Image[] teleportFrames1;
	public static Image[] teleportFrames2;
	public static Image frameImage;
	public static Image[] frameAnimFrames;
	public static Image navigationImage;
	/**
	 * Eleven frames from the ef-numbered files, a set separate from the eff-numbered files in
	 * effectFrames.
	 */
	public static Image[] effectSheetFrames;

	/**
	 * Runs through every group in a fixed order, creating each array and then filling it from
	 * numbered resource files. Calling it again reloads nothing that is already set, so it can be
	 * called before each use.
	 */
	public static void loadImages() throws IOException
	{
        // Each group follows this pattern: skip if the field is set, otherwise size the array and
        // fill it.
        if (idleUpFrames == null)
        {
            idleUpFrames = new Image[1];
            for (int i = 0; i < idleUpFrames.length; i++)
            {
                // File numbers start at 1 while indices start at 0, so index i loads suffix i + 1;
                // for example, walkUpFrames[2] loads the file ending in 3.
                idleUpFrames[i] = Image.createImage("/char_dung_tren_" + (i + 1) + ".png");
            }
        }

        if (idleDownFrames == null)
        {
            idleDownFrames = new Image[1];
            for (int i = 0; i < idleDownFrames.length; i++)
            {
                idleDownFrames[i] = Image.createImage("/char_dung_duoi_" + (i + 1) + ".png");
            }
        }

        if (idleRightFrames == null)
        {
            idleRightFrames = new Image[1];
            for (int i = 0; i < idleRightFrames.length; i++)
            {
                idleRightFrames[i] = Image.createImage("/char_dung_phai_" + (i + 1) + ".png");
            }
        }

        if (walkUpFrames == null)
        {
            walkUpFrames = new Image[3];
            for (int i = 0; i < walkUpFrames.length; i++)
            {
                walkUpFrames[i] = Image.createImage("/char_di_len_" + (i + 1) + ".png");
            }
        }

        if (walkDownFrames == null)
        {
            walkDownFrames = new Image[3];
            for (int i = 0; i < walkDownFrames.length; i++)
            {
                walkDownFrames[i] = Image.createImage("/char_di_xuong_" + (i + 1) + ".png");
            }
        }

        if (walkSideFrames == null)
        {
            walkSideFrames = new Image[3];
            for (int i = 0; i < walkSideFrames.length; i++)
            {
                walkSideFrames[i] = Image.createImage("/char_di_ngang_" + (i + 1) + ".png");
            }
        }

        // These run on every call, after the walk groups, so the push fields always reference the
        // current walk arrays rather than copies.
        pushDownFrames = walkDownFrames;
        pushUpFrames = walkUpFrames;
        pushSideFrames = walkSideFrames;

        if (glowFrames == null)
        {
            glowFrames = new Image[1];
            for (int i = 0; i < glowFrames.length; i++)
            {
                // The loop fills every slot from the same single file; with length 1 this is one
                // load.
                glowFrames[i] = Image.createImage("/fc.png");
            }
        }

        if (shadowImage == null)
        {
            shadowImage = Image.createImage("/bong_do.png");
        }

        if (heroineFrames == null)
        {
            heroineFrames = new Image[2];
            for (int i = 0; i < heroineFrames.length; i++)
            {
                heroineFrames[i] = Image.createImage("/nu_chinh_" + (i + 1) + ".png");
            }
        }

        if (heroineTopImage == null)
        {
            heroineTopImage = Image.createImage("/nu_chinh_top.png");
        }

        if (heroineLeftImage == null)
        {
            heroineLeftImage = Image.createImage("/nu_chinh_left.png");
        }

        if (heartEffectFrames == null)
        {
            heartEffectFrames = new Image[2];
            for (int i = 0; i < heartEffectFrames.length; i++)
            {
                heartEffectFrames[i] = Image.createImage("/tim_ef_" + (i + 1) + ".png");
            }
        }

        if (ringFrames == null)
        {
            ringFrames = new Image[1];
            for (int i = 0; i < ringFrames.length; i++)
            {
                // As with glowFrames, each slot gets the same file, so a longer array would reuse
                // one image.
                ringFrames[i] = Image.createImage("/ring.png");
            }
        }

        if (effectFrames == null)
        {
            effectFrames = new Image[5];
            for (int i = 0; i < effectFrames.length; i++)
            {
                // Five frames from eff1 to eff5.
                effectFrames[i] = Image.createImage("/eff" + (i + 1) + ".png");
            }
        }

        if (npcFrames == null) // NPC
        {
            // Only the outer array is created here; each of the nine rows below is a separate
            // two-frame array stored at a fixed index, so code that reads npcFrames depends on
            // this ordering.
            npcFrames = new Image[9][];

            // Bạn gái 1
            Image[] bg1 = new Image[2];
            for (int i = 0; i < bg1.length; i++)
            {
                bg1[i] = Image.createImage("/ban_gai_1_" + (i + 1) + ".png");
            }
            // Row 0; rows 1 to 8 follow in the order of the blocks below.
            npcFrames[0] = bg1;

            // Bạn gái 2
            Image[] bg2 = new Image[2];
            for (int i = 0; i < bg2.length; i++)
            {
                bg2[i] = Image.createImage("/ban_gai_2_" + (i + 1) + ".png");
            }
            npcFrames[1] = bg2;

            // Bạn gái 3
            Image[] bg3 = new Image[2];
            for (int i = 0; i < bg3.length; i++)
            {
                bg3[i] = Image.createImage("/ban_gai_3_" + (i + 1) + ".png");
            }
            npcFrames[2] = bg3;

            // Bạn trai 1
            Image[] bt1 = new Image[2];
            for (int i = 0; i < bt1.length; i++)
            {
                bt1[i] = Image.createImage("/ban_trai_1_" + (i + 1) + ".png");
            }
            npcFrames[3] = bt1;

            // Bạn trai 2
            Image[] bt2 = new Image[2];
            for (int i = 0; i < bt2.length; i++)
            {
                bt2[i] = Image.createImage("/ban_trai_2_" + (i + 1) + ".png");
            }
            npcFrames[4] = bt2;

            // Bạn trai 3
            Image[] bt3 = new Image[2];
            for (int i = 0; i < bt3.length; i++)
            {
                bt3[i] = Image.createImage("/ban_trai_3_" + (i + 1) + ".png");
            }
            npcFrames[5] = bt3;

            // Em trai
            Image[] em = new Image[2];
            for (int i = 0; i < em.length; i++)
            {
                em[i] = Image.createImage("/em_trai_" + (i + 1) + ".png");
            }
            npcFrames[6] = em;

            // Mẹ
            Image[] me = new Image[2];
            for (int i = 0; i < me.length; i++)
            {
                me[i] = Image.createImage("/me_" + (i + 1) + ".png");
            }
            npcFrames[7] = me;

            // Bố
            Image[] bo = new Image[2];
            for (int i = 0; i < bo.length; i++)
            {
                bo[i] = Image.createImage("/bo_" + (i + 1) + ".png");
            }
            // Last row; index 8 is the highest slot in the nine-element array.
            npcFrames[8] = bo;
        }

        if (blockFrames == null)
        {
            // Five block frames, numbered 1 to 5 in their file names.
            blockFrames = new Image[5];
            for (int i = 0; i < blockFrames.length; i++)
            {
                blockFrames[i] = Image.createImage("/khoi_" + (i + 1) + ".png");
            }
        }

        if (teleportFrames1 == null)
        {
            teleportFrames1 = new Image[7];
            // Slot 0 is loaded outside the loop because its file name has a different pattern from
            // the light frames.
            teleportFrames1[0] = Image.createImage("/cong_tele_1.png");
            for (int i = 1; i < teleportFrames1.length; i++)
            {
                // Here the loop starts at 1 and uses i directly as the file number, so index 1
                // loads light frame 1 and index 6 loads light frame 6, with no offset.
                teleportFrames1[i] = Image.createImage("/light_tele_1_" + i + ".png");
            }
        }

        if (teleportFrames2 == null)
        {
            teleportFrames2 = new Image[7];
            // Same layout as teleportFrames1, with a second set of files.
            teleportFrames2[0] = Image.createImage("/cong_tele_2.png");
            for (int i = 1; i < teleportFrames2.length; i++)
            {
                teleportFrames2[i] = Image.createImage("/light_tele_2_" + i + ".png");
            }
        }

        if (frameImage == null)
        {
            frameImage = Image.createImage("/khung_nhan.png");
        }

        if (frameAnimFrames == null)
        {
            // Four animation frames, numbered 1 to 4; the still frameImage is a separate file
            // loaded just above.
            frameAnimFrames = new Image[4];
            for (int i = 0; i < frameAnimFrames.length; i++)
            {
                frameAnimFrames[i] = Image.createImage("/khung_nhan_" + (i + 1) + ".png");
            }
        }

        if (navigationImage == null)
        {
            navigationImage = Image.createImage("/dieu_huong.png");
        }

        if (effectSheetFrames == null)
        {
            effectSheetFrames = new Image[11];
            for (int i = 0; i < effectSheetFrames.length; i++)
            {
                // With length 11, indices 0 to 10 load files numbered 1 to 11.
                effectSheetFrames[i] = Image.createImage("/ef" + (i + 1) + ".png");
            }
        }
    }
}
