/*
 * Supplies a fixed catalogue of remote image URLs. Four builders return thumbnail lists for the
 * tattoo, status, sticker and poster categories, three lookups return the Photo items behind a
 * category key, and one returns background URLs as plain strings. The sixth ThumbModel argument of
 * each tattoo, status and sticker thumbnail is the same string that the matching addDetail method
 * switches on, which links each thumbnail to its detail list. No state is kept between calls:
 * every method builds and returns a new ArrayList, so callers may modify the result without
 * affecting later calls.
 */
package cut.out.cutcut.photoeditor.photo.editor.utils;

import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so nothing has to be set up before calling them.
 */
public class DataUtils {

    /**
     * Builds the two tattoo thumbnails, ids 1 and 2. Their sixth arguments "anchor" and "animal"
     * are exactly the case labels in addDetailTattoo, so renaming one side without the other makes
     * that category return an empty photo list.
     */
    public static ArrayList<ThumbModel> addThumbTattoo() {
        ArrayList<ThumbModel> list = new ArrayList<>();

        // The second argument is the string "false", not a boolean, and the third and last are
        // null. Poster entries differ here, using "true" and an empty string.
        list.add(new ThumbModel(1, "false", null, "https://i.imgur.com/kz5te4I.jpg", "Anchor", "anchor", 0, 1, null));

        list.add(new ThumbModel(2, "false", null, "https://i.imgur.com/qk2Uknh.jpg", "Animal", "animal", 0, 1, null));

        return list;
    }

    /**
     * Builds three status thumbnails, ids 1 to 3, keyed "goodluck", "love" and "morning". Each key
     * has a case in addDetailStatus; the case order there differs, which does not matter because a
     * switch matches by value.
     */
    public static ArrayList<ThumbModel> addThumbStatus() {

        ArrayList<ThumbModel> list = new ArrayList<>();

        // Unlike the tattoo entries, the eighth argument varies here by entry (0, 1, 0), so it is
        // set per thumbnail rather than per category.
        list.add(new ThumbModel(1, "false", null, "https://i.imgur.com/ZRLwxQf.jpg", "Good Luck", "goodluck", 0, 0, null));

        list.add(new ThumbModel(2, "false", null, "https://i.imgur.com/LZrntwJ.jpg", "Love", "love", 0, 1, null));

        list.add(new ThumbModel(3, "false", null, "https://i.imgur.com/j6PzaX1.jpg", "Morning", "morning", 0, 0, null));

        return list;
    }

    /**
     * Builds three sticker thumbnails keyed "chic", "cute" and "fashion", matching the three cases
     * of addDetailSticker. The title "Cute" and the key "cute" differ in case, and only the key is
     * compared, case-sensitively.
     */
    public static ArrayList<ThumbModel> addThumbStickers() {
        ArrayList<ThumbModel> list = new ArrayList<>();

        list.add(new ThumbModel(1, "false", null, "https://i.imgur.com/C5tUhOE.jpg", "Chic", "chic", 0, 1, null));

        list.add(new ThumbModel(2, "false", null, "https://i.imgur.com/GMtVQvO.jpg", "Cute", "cute", 0, 1, null));

        list.add(new ThumbModel(3, "false", null, "https://i.imgur.com/4pBjiOF.jpg", "Fashion", "fashion", 0, 0, null));

        return list;
    }

    /**
     * Builds ten poster thumbnails, ids 1 to 10, whose sixth argument is "0001" for every entry.
     * Unlike the other categories, that value does not tell posters apart, and none of the
     * addDetail methods has a case for it; only the id and title differ between entries.
     */
    public static ArrayList<ThumbModel> addThumbPoster() {
        ArrayList<ThumbModel> list = new ArrayList<>();

        // Every poster uses "true" as the second argument, 0 and 2 as the seventh and eighth, and
        // an empty string rather than null as the last.
        list.add(new ThumbModel(1, "true", null, "https://i.imgur.com/n2AJ0su.png", "I Love You", "0001", 0, 2, ""));

        list.add(new ThumbModel(2, "true", null, "https://i.imgur.com/JqT3ejj.png", "Circumnavigate", "0001", 0, 2, ""));

        list.add(new ThumbModel(3, "true", null, "https://i.imgur.com/sZziTvA.png", "Beach", "0001", 0, 2, ""));

        list.add(new ThumbModel(4, "true", null, "https://i.imgur.com/l1d0uDw.png", "Love You", "0001", 0, 2, ""));

        list.add(new ThumbModel(5, "true", null, "https://i.imgur.com/Aws3yWf.png", "Pink", "0001", 0, 2, ""));

        list.add(new ThumbModel(6, "true", null, "https://i.imgur.com/9NKyBmm.png", "Cute", "0001", 0, 2, ""));

        list.add(new ThumbModel(7, "true", null, "https://i.imgur.com/R8NWqqA.png", "Happy Birthday", "0001", 0, 2, ""));

        list.add(new ThumbModel(8, "true", null, "https://i.imgur.com/CIYSCHo.png", "Floral Frame", "0001", 0, 2, ""));

        list.add(new ThumbModel(9, "true", null, "https://i.imgur.com/gYeKZVH.png", "Hello Summer", "0001", 0, 2, ""));

        list.add(new ThumbModel(10, "true", null, "https://i.imgur.com/pKYilOs.png", "Love You Forever", "0001", 0, 2, ""));

        return list;
    }

    /**
     * Returns the tattoo photos for a key taken from addThumbTattoo: 10 for "anchor" and 9 for
     * "animal", in the order listed. Matching uses String.equals, so keys are case-sensitive; a
     * null key makes the String switch throw NullPointerException.
     */
    public static ArrayList<Photo> addDetailTattoo(String key) {
        ArrayList<Photo> list = new ArrayList<>();

        // There is no default branch: a key that matches no case falls out of the switch, and the
        // empty list built above is returned instead of an error.
        switch (key) {
            case "anchor":
                list.add(new Photo("https://i.imgur.com/IPML9f9.png"));
                list.add(new Photo("https://i.imgur.com/tCWhXNB.png"));
                list.add(new Photo("https://i.imgur.com/6R0gFck.png"));
                list.add(new Photo("https://i.imgur.com/RyY5BfI.png"));
                list.add(new Photo("https://i.imgur.com/IUCeRnD.png"));
                list.add(new Photo("https://i.imgur.com/nNt6GzI.png"));
                list.add(new Photo("https://i.imgur.com/VetmnxV.png"));
                list.add(new Photo("https://i.imgur.com/di0UElu.png"));
                list.add(new Photo("https://i.imgur.com/NPEhh3U.png"));
                list.add(new Photo("https://i.imgur.com/akyAZNf.png"));
                // This break keeps the anchor photos from being followed by the animal ones.
                // Without it, execution would fall through into the next case and append all nine.
                break;
            case "animal":
                list.add(new Photo("https://i.imgur.com/b0Ph8cO.png"));
                list.add(new Photo("https://i.imgur.com/mcNTlo4.png"));
                list.add(new Photo("https://i.imgur.com/JlGV1HR.png"));
                list.add(new Photo("https://i.imgur.com/Uhb8sAU.png"));
                list.add(new Photo("https://i.imgur.com/DETKkLm.png"));
                list.add(new Photo("https://i.imgur.com/VOPpT1L.png"));
                list.add(new Photo("https://i.imgur.com/dry8ijO.png"));
                list.add(new Photo("https://i.imgur.com/OmpAvs9.png"));
                list.add(new Photo("https://i.imgur.com/aTUmqWp.png"));
                break;
        }

        return list;
    }

    /**
     * Sticker lookup for the keys from addThumbStickers; each of "chic", "cute" and "fashion"
     * yields 12 photos. Same rules as addDetailTattoo: an unknown key gives an empty list and a
     * null key throws.
     */
    public static ArrayList<Photo> addDetailSticker(String key) {
        ArrayList<Photo> list = new ArrayList<>();

        switch (key) {
            case "chic":
                list.add(new Photo("https://i.imgur.com/A3PVyY4.png"));
                list.add(new Photo("https://i.imgur.com/kDczXua.png"));
                list.add(new Photo("https://i.imgur.com/9pQW9Fp.png"));
                list.add(new Photo("https://i.imgur.com/roqlSse.png"));
                list.add(new Photo("https://i.imgur.com/yuNvimN.png"));
                list.add(new Photo("https://i.imgur.com/9A3xCAf.png"));
                list.add(new Photo("https://i.imgur.com/zJEPg91.png"));
                list.add(new Photo("https://i.imgur.com/3fAbDyN.png"));
                list.add(new Photo("https://i.imgur.com/fdCF3hx.png"));
                list.add(new Photo("https://i.imgur.com/0BWvnFy.png"));
                list.add(new Photo("https://i.imgur.com/oyecmAq.png"));
                list.add(new Photo("https://i.imgur.com/ALnFbWQ.png"));
                break;
            case "cute":
                list.add(new Photo("https://i.imgur.com/5VZdZDq.png"));
                list.add(new Photo("https://i.imgur.com/wE2k0JC.png"));
                list.add(new Photo("https://i.imgur.com/27svHoN.png"));
                list.add(new Photo("https://i.imgur.com/AXSlyKn.png"));
                list.add(new Photo("https://i.imgur.com/doFIodD.png"));
                list.add(new Photo("https://i.imgur.com/ZmsdVKt.png"));
                list.add(new Photo("https://i.imgur.com/GBHNOrt.png"));
                list.add(new Photo("https://i.imgur.com/vvSDuOf.png"));
                list.add(new Photo("https://i.imgur.com/QzbwWLr.png"));
                list.add(new Photo("https://i.imgur.com/FHNkupv.png"));
                list.add(new Photo("https://i.imgur.com/kty4VGj.png"));
                list.add(new Photo("https://i.imgur.com/e1OcCbN.png"));
                break;
            case "fashion":
                list.add(new Photo("https://i.imgur.com/86Fb6PS.png"));
                list.add(new Photo("https://i.imgur.com/mTmrCX1.png"));
                list.add(new Photo("https://i.imgur.com/D4sIyPf.png"));
                list.add(new Photo("https://i.imgur.com/axv8RTv.png"));
                list.add(new Photo("https://i.imgur.com/vQbNgsj.png"));
                list.add(new Photo("https://i.imgur.com/LXO1ZGJ.png"));
                list.add(new Photo("https://i.imgur.com/WqUzxVb.png"));
                list.add(new Photo("https://i.imgur.com/W1iX0i1.png"));
                list.add(new Photo("https://i.imgur.com/PLPfn8C.png"));
                list.add(new Photo("https://i.imgur.com/bHDl0AF.png"));
                list.add(new Photo("https://i.imgur.com/ToVVE8T.png"));
                list.add(new Photo("https://i.imgur.com/pMylMdu.png"));
                break;
        }
        return list;
    }

    /**
     * Status lookup for the keys from addThumbStatus: "goodluck" gives 8 photos, "morning" 12 and
     * "love" 10. An unrecognised key returns an empty list and a null key throws, as in the other
     * lookups.
     */
    public static ArrayList<Photo> addDetailStatus(String key) {
        ArrayList<Photo> list = new ArrayList<>();

        switch (key) {
            case "goodluck":
                list.add(new Photo("https://i.imgur.com/XnGefXd.png"));
                list.add(new Photo("https://i.imgur.com/tADYpUv.png"));
                list.add(new Photo("https://i.imgur.com/N5lRNnA.png"));
                list.add(new Photo("https://i.imgur.com/4duqwFM.png"));
                list.add(new Photo("https://i.imgur.com/N0Uyw4Z.png"));
                list.add(new Photo("https://i.imgur.com/ukSRXaE.png"));
                list.add(new Photo("https://i.imgur.com/v04F1oh.png"));
                list.add(new Photo("https://i.imgur.com/rA4DXhN.png"));
                break;
            case "morning":
                list.add(new Photo("https://i.imgur.com/QLWhViT.png"));
                list.add(new Photo("https://i.imgur.com/0zdkXwZ.png"));
                list.add(new Photo("https://i.imgur.com/RastTJ0.png"));
                list.add(new Photo("https://i.imgur.com/rmOJwMd.png"));
                list.add(new Photo("https://i.imgur.com/EJN95XR.png"));
                list.add(new Photo("https://i.imgur.com/Fnv2Gji.png"));
                list.add(new Photo("https://i.imgur.com/Upf7LQZ.png"));
                list.add(new Photo("https://i.imgur.com/P2dOpsn.png"));
                list.add(new Photo("https://i.imgur.com/LwM1oda.png"));
                list.add(new Photo("https://i.imgur.com/as327ys.png"));
                list.add(new Photo("https://i.imgur.com/MO3VvKF.png"));
                list.add(new Photo("https://i.imgur.com/6VAJ9Gn.png"));
                break;
            case "love":
                list.add(new Photo("https://i.imgur.com/qctXATs.png"));
                list.add(new Photo("https://i.imgur.com/1aPCoSK.png"));
                list.add(new Photo("https://i.imgur.com/Yd3L7sz.png"));
                list.add(new Photo("https://i.imgur.com/abWLNEl.png"));
                list.add(new Photo("https://i.imgur.com/1NBHElZ.png"));
                list.add(new Photo("https://i.imgur.com/goSPsn6.png"));
                list.add(new Photo("https://i.imgur.com/mjx5Dbq.png"));
                list.add(new Photo("https://i.imgur.com/GxC8HYp.png"));
                list.add(new Photo("https://i.imgur.com/lXpIpMz.png"));
                list.add(new Photo("https://i.imgur.com/q92eHOM.png"));
                break;
        }
        return list;
    }

    /**
     * Returns 20 background image URLs as bare strings rather than Photo objects. There is no key,
     * so every call yields the full list in this fixed order, and a caller indexing into it must
     * stay within 0 to 19.
     */
    public static ArrayList<String> addBackgroundHome() {
        ArrayList<String> list = new ArrayList<>();

        // Each URL carries its own query string, and these differ between entries: some lack the
        // ixid parameter and the w value varies. The strings must therefore be kept whole rather
        // than rebuilt from a shared pattern.
        list.add("https://images.unsplash.com/photo-1507525428034-b723cf961d3e?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1506&q=80");
        list.add("https://images.unsplash.com/photo-1492831379069-0fe9d118b7c5?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjExNjMwfQ&auto=format&fit=crop&w=668&q=80");
        list.add("https://images.unsplash.com/photo-1509233725247-49e657c54213?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=774&q=80");
        list.add("https://images.unsplash.com/photo-1524518789335-0bade8abf0a1?ixlib=rb-1.2.1&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1543731068-7e0f5beff43a?ixlib=rb-1.2.1&auto=format&fit=crop&w=1334&q=80");
        list.add("https://images.unsplash.com/photo-1500530855697-b586d89ba3ee?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=668&q=80");
        list.add("https://images.unsplash.com/photo-1504202994661-f775b494e6d9?ixlib=rb-1.2.1&auto=format&fit=crop&w=668&q=80");
        list.add("https://images.unsplash.com/photo-1523676060187-f55189a71f5e?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1570396005730-4e2fcc97fe81?ixlib=rb-1.2.1&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1511919884226-fd3cad34687c?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1532581140115-3e355d1ed1de?ixlib=rb-1.2.1&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1535063130681-0fe292a3524b?ixlib=rb-1.2.1&auto=format&fit=crop&w=668&q=80");
        list.add("https://images.unsplash.com/photo-1525160354320-d8e92641c563?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=668&q=80");
        list.add("https://images.unsplash.com/photo-1547549082-6bc09f2049ae?ixlib=rb-1.2.1&auto=format&fit=crop&w=1502&q=80");
        list.add("https://images.unsplash.com/photo-1504208434309-cb69f4fe52b0?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1470688090067-6d429c0b2600?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1506&q=80");
        list.add("https://images.unsplash.com/photo-1519501025264-65ba15a82390?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=800&q=80");
        list.add("https://images.unsplash.com/photo-1503714934245-ef0f59ca40f9?ixlib=rb-1.2.1&auto=format&fit=crop&w=1504&q=80");
        list.add("https://images.unsplash.com/photo-1496442226666-8d4d0e62e6e9?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1500&q=80");
        list.add("https://images.unsplash.com/photo-1484536831193-ff11d0792d3d?ixlib=rb-1.2.1&auto=format&fit=crop&w=774&q=80");

        return list;
    }
}
