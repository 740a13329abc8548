/*
 * Builds fixed catalogs of remote image entries from literals, with no fields and no state between
 * calls. Three methods return DownloadModel category entries whose sixth constructor argument is a
 * name, and a caller hands that name back to a filter method, which switches on it to build the
 * matching StickerFactory list of image URLs. Every method builds a new ArrayList of new objects
 * on each call, so a caller may sort, trim or append to a result without affecting later calls.
 * Keys are compared by String equality, so an unmatched key, even one differing only in letter
 * case, yields an empty list, and a null key throws NullPointerException.
 */
package candy.sweet.easy.photo;

import candy.sweet.easy.photo.collage.model.DownloadModel;
import candy.sweet.easy.photo.collage.model.StickerFactory;

import java.util.ArrayList;

/**
 * The class holds static methods only and no fields, so nothing is cached: the same entries are
 * rebuilt from literals on every call, and two calls never hand back the same list or model
 * instance. The names given as the sixth DownloadModel argument are matched character for
 * character against the case labels of the filter methods further down. Renaming a name on one
 * side without the other makes the filter return an empty list without any error.
 */
public class DataUtils {
    /**
     * Returns three entries numbered 1 to 3 whose names are chic, cute and fashion, exactly the
     * case labels of addFilterSticker, so each entry opens one twelve-image list there. The third
     * argument is an image URL, while the fourth, fifth, seventh and ninth are null and the eighth
     * is 0.
     */
    public static ArrayList<DownloadModel> addListSticker() {
        // A new list per call keeps results independent, so one caller clearing or reordering it
        // cannot change what the next call returns.
        ArrayList<DownloadModel> list = new ArrayList<>();
        // The second argument is the text false, not a boolean, so code reading it back must
        // compare strings. The leading 1 is a running number that rises by one per entry and
        // restarts at 1 in every method of this class.
        list.add(new DownloadModel(1, "false", "https://i.imgur.com/C5tUhOE.jpg", null, null, "chic", null, 0, null));
        list.add(new DownloadModel(2, "false", "https://i.imgur.com/GMtVQvO.jpg", null, null, "cute", null, 0, null));
        list.add(new DownloadModel(3, "false", "https://i.imgur.com/4pBjiOF.jpg", null, null, "fashion", null, 0, null));
        // Insertion order is the order a caller sees, so entry 1 is at index 0, entry 2 at index
        // 1, and so on.
        return list;
    }

    /**
     * Same layout as addListSticker, but the names goodluck, love and morning match the case
     * labels of addFilterStatus and of the null-tattoo branch of addFilterStatusTattoo, so either
     * method resolves them to the same image list.
     */
    public static ArrayList<DownloadModel> addListStatus() {
        ArrayList<DownloadModel> list = new ArrayList<>();
        // Each status entry carries its own thumbnail URL, none of which is reused by the sticker
        // entries or by addTitleStatus, which takes the sticker thumbnails instead.
        list.add(new DownloadModel(1, "false", "https://i.imgur.com/ZRLwxQf.jpg", null, null, "goodluck", null, 0, null));
        list.add(new DownloadModel(2, "false", "https://i.imgur.com/LZrntwJ.jpg", null, null, "love", null, 0, null));
        list.add(new DownloadModel(3, "false", "https://i.imgur.com/j6PzaX1.jpg", null, null, "morning", null, 0, null));
        return list;
    }

    /**
     * Returns two entries, anchor and animal, which match only the second switch of
     * addFilterStatusTattoo. Passing either name to addFilterStatus, or to addFilterStatusTattoo
     * with a null first argument, gives an empty list, because neither of those switches has these
     * labels.
     */
    public static ArrayList<DownloadModel> addListTattoo() {
        ArrayList<DownloadModel> list = new ArrayList<>();
        // Numbering restarts at 1 here too, so entries from different list methods share first
        // arguments; the number alone cannot tell a tattoo entry from a sticker entry with the
        // same position.
        list.add(new DownloadModel(1, "false", "https://i.imgur.com/kz5te4I.jpg", null, null, "anchor", null, 0, null));
        list.add(new DownloadModel(2, "false", "https://i.imgur.com/qk2Uknh.jpg", null, null, "animal", null, 0, null));
        return list;
    }

    /**
     * Maps a sticker category name to its image list: each of chic, cute and fashion yields
     * exactly twelve entries, all built as StickerFactory(0, url, false, null), so entries differ
     * only by URL and the list index is the one way to tell them apart. Any other key, including
     * Chic with a capital letter or the capitalised Fashion used by addFilterBackground, falls
     * through the switch and returns the empty list.
     */
    public static ArrayList<StickerFactory> addFilterSticker(String key) {
        // The list is created before the switch so that every path, the no-match path included,
        // returns a non-null list.
        ArrayList<StickerFactory> list = new ArrayList<>();
        // A switch on a String calls hashCode on the key first, so a null key throws
        // NullPointerException here instead of returning an empty list; callers must pass a
        // non-null name.
        switch (key) {
            // The order of the adds is the order a caller sees; inserting a URL in the middle of
            // this block shifts the index of every entry after it.
            case "chic":
                list.add(new StickerFactory(0, "https://i.imgur.com/A3PVyY4.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/kDczXua.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/9pQW9Fp.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/roqlSse.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/yuNvimN.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/9A3xCAf.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/zJEPg91.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/3fAbDyN.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/fdCF3hx.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/0BWvnFy.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/oyecmAq.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/ALnFbWQ.png", false, null));
                // Each case ends in break; without one, control would fall into the next case and
                // append its twelve URLs as well, so chic would come back with 24 entries.
                break;

            // Same twelve-entry shape as chic; every URL in this method names a PNG file, unlike
            // the JPEG thumbnails given in addListSticker.
            case "cute":
                list.add(new StickerFactory(0, "https://i.imgur.com/5VZdZDq.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/wE2k0JC.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/27svHoN.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/AXSlyKn.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/doFIodD.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/ZmsdVKt.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/GBHNOrt.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/vvSDuOf.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/QzbwWLr.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/FHNkupv.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/kty4VGj.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/e1OcCbN.png", false, null));
                break;
            // The label is lower case to match the fashion name from addListSticker and
            // addTitleSticker; addFilterBackground has its own Fashion label with a capital F, and
            // the two never meet because they sit in different switches.
            case "fashion":
                list.add(new StickerFactory(0, "https://i.imgur.com/86Fb6PS.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/mTmrCX1.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/D4sIyPf.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/axv8RTv.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/vQbNgsj.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/LXO1ZGJ.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/WqUzxVb.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/W1iX0i1.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/PLPfn8C.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/bHDl0AF.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/ToVVE8T.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/pMylMdu.png", false, null));
                break;
        }
        // With no default branch, an unknown key reaches this return with the list still empty, so
        // a caller must cope with size 0, for example by not reading index 0.
        return list;
    }

    /**
     * Picks one of two catalogs by testing only whether tattoo is null; its value is never read,
     * so any non-null object selects the tattoo names. A caller resolving a status name must pass
     * null, and one resolving anchor or animal must pass something non-null. Example: (null, love)
     * gives ten entries, while (any non-null value, love) enters the second switch, matches no
     * label and gives an empty list.
     */
    public static ArrayList<StickerFactory> addFilterStatusTattoo(String tattoo, String key) {
        // Created before the branch so both paths share one return and a missed key still yields
        // an empty, non-null list.
        ArrayList<StickerFactory> list = new ArrayList<>();
        // This is a reference test, so a String holding the text null is still a non-null
        // reference and goes to the tattoo branch.
        if (tattoo == null) {
            // This switch holds the same labels and the same URLs, in the same order, as
            // addFilterStatus, so the two calls give equal URL sequences for goodluck, love and
            // morning; keeping them equal needs the same edit in both places.
            switch (key) {
                // Lengths differ by key here: goodluck gives 8, love 10 and morning 12, so a
                // caller sizing a grid must take size() from the result rather than assume a
                // count.
                case "goodluck":
                    list.add(new StickerFactory(0, "https://i.imgur.com/XnGefXd.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/tADYpUv.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/N5lRNnA.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/4duqwFM.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/N0Uyw4Z.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/ukSRXaE.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/v04F1oh.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/rA4DXhN.png", false, null));
                    break;

                // Ten entries, in the same positions as the love case of addFilterStatus, so index
                // 4 names the same image in both.
                case "love":
                    list.add(new StickerFactory(0, "https://i.imgur.com/qctXATs.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/1aPCoSK.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/Yd3L7sz.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/abWLNEl.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/1NBHElZ.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/goSPsn6.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/mjx5Dbq.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/GxC8HYp.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/lXpIpMz.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/q92eHOM.png", false, null));
                    break;
                // Twelve entries, the longest status list; as in every case here, the break stops
                // control from running into the closing brace of the first switch only after all
                // twelve adds.
                case "morning":
                    list.add(new StickerFactory(0, "https://i.imgur.com/QLWhViT.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/0zdkXwZ.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/RastTJ0.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/rmOJwMd.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/EJN95XR.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/Fnv2Gji.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/Upf7LQZ.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/P2dOpsn.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/LwM1oda.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/as327ys.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/MO3VvKF.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/6VAJ9Gn.png", false, null));
                    break;
            }
        } else {
            // Reached for any non-null tattoo; the key still drives a String switch, so a null key
            // throws NullPointerException in this branch as well.
            switch (key) {
                // The anchor and animal labels here are the names that addListTattoo emits; anchor
                // yields ten entries.
                case "anchor":
                    list.add(new StickerFactory(0, "https://i.imgur.com/IPML9f9.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/tCWhXNB.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/6R0gFck.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/RyY5BfI.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/IUCeRnD.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/nNt6GzI.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/VetmnxV.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/di0UElu.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/NPEhh3U.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/akyAZNf.png", false, null));
                    break;

                // animal yields nine entries, one fewer than anchor.
                case "animal":
                    list.add(new StickerFactory(0, "https://i.imgur.com/b0Ph8cO.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/mcNTlo4.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/JlGV1HR.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/Uhb8sAU.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/DETKkLm.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/VOPpT1L.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/dry8ijO.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/OmpAvs9.png", false, null));
                    list.add(new StickerFactory(0, "https://i.imgur.com/aTUmqWp.png", false, null));
                    break;
            }
        }
        // Shared exit for both branches; a key that misses the labels of its branch returns the
        // empty list created at the top.
        return list;
    }

    /**
     * Gives the same three status names as addListStatus, but fills the fifth argument with the
     * first as text, 1 as "1", 2 as "2", 3 as "3", and takes its three thumbnail URLs from
     * addListSticker rather than from addListStatus. The names still resolve through
     * addFilterStatus.
     */
    public static ArrayList<DownloadModel> addTitleStatus() {
        ArrayList<DownloadModel> list = new ArrayList<>();
        // The fifth argument mirrors the first as text; changing a running number without its text
        // twin breaks that pairing, for example leaving entry 2 labelled "1".
        list.add(new DownloadModel(1, "false", "https://i.imgur.com/C5tUhOE.jpg", null, "1", "goodluck", null, 0, null));
        list.add(new DownloadModel(2, "false", "https://i.imgur.com/GMtVQvO.jpg", null, "2", "love", null, 0, null));
        list.add(new DownloadModel(3, "false", "https://i.imgur.com/4pBjiOF.jpg", null, "3", "morning", null, 0, null));
        return list;
    }

    /**
     * Resolves status names only: goodluck gives 8 entries, love 10, morning 12, and every other
     * non-null key an empty list. Its result always equals the URL sequence of
     * addFilterStatusTattoo(null, key), so either call serves the names from addListStatus and
     * addTitleStatus.
     */
    public static ArrayList<StickerFactory> addFilterStatus(String key) {
        // Built before the switch so the no-match path also returns a usable empty list.
        ArrayList<StickerFactory> list = new ArrayList<>();
        switch (key) {
            // Positions match the goodluck case of addFilterStatusTattoo one for one, so index 3
            // here names the same image as index 3 there.
            case "goodluck":
                list.add(new StickerFactory(0, "https://i.imgur.com/XnGefXd.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/tADYpUv.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/N5lRNnA.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/4duqwFM.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/N0Uyw4Z.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/ukSRXaE.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/v04F1oh.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/rA4DXhN.png", false, null));
                break;

            // Ten entries, the middle length of the three status lists.
            case "love":
                list.add(new StickerFactory(0, "https://i.imgur.com/qctXATs.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/1aPCoSK.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/Yd3L7sz.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/abWLNEl.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/1NBHElZ.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/goSPsn6.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/mjx5Dbq.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/GxC8HYp.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/lXpIpMz.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/q92eHOM.png", false, null));
                break;

            // Twelve entries; the trailing break keeps this case from running into anything after
            // it if a new case is added below.
            case "morning":
                list.add(new StickerFactory(0, "https://i.imgur.com/QLWhViT.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/0zdkXwZ.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/RastTJ0.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/rmOJwMd.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/EJN95XR.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/Fnv2Gji.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/Upf7LQZ.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/P2dOpsn.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/LwM1oda.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/as327ys.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/MO3VvKF.png", false, null));
                list.add(new StickerFactory(0, "https://i.imgur.com/6VAJ9Gn.png", false, null));
                break;
        }
        // A tattoo name such as anchor has no label here and returns the empty list built at the
        // top.
        return list;
    }

    /**
     * Returns the same three entries as addListSticker, argument for argument, but as new objects
     * on each call, so the two results never share instances.
     */
    public static ArrayList<DownloadModel> addTitleSticker() {
        ArrayList<DownloadModel> list = new ArrayList<>();
        // The name chic here is what a caller hands to addFilterSticker to get the twelve matching
        // images.
        list.add(new DownloadModel(1, "false", "https://i.imgur.com/C5tUhOE.jpg", null, null, "chic", null, 0, null));
        list.add(new DownloadModel(2, "false", "https://i.imgur.com/GMtVQvO.jpg", null, null, "cute", null, 0, null));
        list.add(new DownloadModel(3, "false", "https://i.imgur.com/4pBjiOF.jpg", null, null, "fashion", null, 0, null));
        return list;
    }

    /**
     * Lists ten background category names with the third argument null, so these entries carry no
     * thumbnail URL and only their name can be shown. Each name equals a case label in
     * addFilterBackground exactly, spaces and capitals included, so passing it through unchanged
     * works, while trimming, lowercasing or rewording it makes the lookup miss and return an empty
     * list.
     */
    public static ArrayList<DownloadModel> addTitleBackground() {
        ArrayList<DownloadModel> list = new ArrayList<>();
        // Numbers 1 to 10 appear both as int and as text, as in addTitleStatus, so the two must
        // stay in step when entries are reordered.
        list.add(new DownloadModel(1, "false", null, null, "1", "Sea", null, 0, ""));
        list.add(new DownloadModel(2, "false", null, null, "2", "Cherry Blossom", null, 0, ""));
        list.add(new DownloadModel(3, "false", null, null, "3", "Neon", null, 0, ""));
        list.add(new DownloadModel(4, "false", null, null, "4", "Asia", null, 0, ""));
        list.add(new DownloadModel(5, "false", null, null, "5", "Colorful House", null, 0, ""));
        // The key text must stay character for character equal to its case label in
        // addFilterBackground, as with every name in this list.
        list.add(new DownloadModel(6, "false", null, null, "6", "Vitage Cars", null, 0, ""));
        list.add(new DownloadModel(7, "false", null, null, "7", "Tunnel", null, 0, ""));
        list.add(new DownloadModel(8, "false", null, null, "8", "Cruise Ship", null, 0, ""));
        list.add(new DownloadModel(9, "false", null, null, "9", "Dangerous Desert", null, 0, ""));
        list.add(new DownloadModel(10, "false", null, null, "10", "Sun", null, 0, ""));
        // Ten adds fit the default ArrayList capacity of ten, so this list never grows its backing
        // array; the twelve-entry sticker lists grow it once.
        return list;

    }

    /**
     * A second group of ten names, also resolved by addFilterBackground, whose switch carries the
     * labels of both groups; no name appears in both groups, so no key is ambiguous.
     */
    public static ArrayList<DownloadModel> addTitleUnsplash() {
        ArrayList<DownloadModel> list = new ArrayList<>();
        // Same argument layout as addTitleBackground: no URL, the number as text in the fifth
        // slot, and the name in the sixth.
        list.add(new DownloadModel(1, "false", null, null, "1", "Amazing World", null, 0, ""));
        list.add(new DownloadModel(2, "false", null, null, "2", "Beach", null, 0, ""));
        list.add(new DownloadModel(3, "false", null, null, "3", "Famous Landmark", null, 0, ""));
        // Fashion with a capital F matches the background case in addFilterBackground, not the
        // lowercase fashion case in addFilterSticker.
        list.add(new DownloadModel(4, "false", null, null, "4", "Fashion", null, 0, ""));
        list.add(new DownloadModel(5, "false", null, null, "5", "Fireworks", null, 0, ""));
        list.add(new DownloadModel(6, "false", null, null, "6", "Flower Wall", null, 0, ""));
        list.add(new DownloadModel(7, "false", null, null, "7", "Iceland", null, 0, ""));
        list.add(new DownloadModel(8, "false", null, null, "8", "Lion", null, 0, ""));
        list.add(new DownloadModel(9, "false", null, null, "9", "Relax", null, 0, ""));
        list.add(new DownloadModel(10, "false", null, null, "10", "Trip of flower", null, 0, ""));
        return list;
    }


    /**
     * Resolves any of the twenty names from addTitleBackground and addTitleUnsplash to a photo
     * list: nineteen keys give ten entries and Famous Landmark gives nine. Entries use the same
     * StickerFactory(0, url, false, null) shape as the sticker methods, so one consumer can handle
     * both. Example: Neon returns ten entries, while neon in lower case returns an empty list.
     */
    public static ArrayList<StickerFactory> addFilterBackground(String key) {
        // Created before the switch so any key without a label still gets an empty, non-null list
        // back.
        ArrayList<StickerFactory> list = new ArrayList<>();
        // Twenty labels share one switch: the first ten match the names of addTitleBackground and
        // the ten after the blank gap match addTitleUnsplash. A name added to either title method
        // needs its own case here, or it resolves to nothing.
        switch (key) {
            // Sea shares two images with Sun and one with Amazing World, so a view that merges
            // several keys can show the same photo twice.
            case "Sea":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/799882/pexels-photo-799882.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1320674/pexels-photo-1320674.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/571250/pexels-photo-571250.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1450354/pexels-photo-1450354.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/247447/pexels-photo-247447.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1213982/pexels-photo-1213982.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/984291/pexels-photo-984291.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2365700/pexels-photo-2365700.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/358358/pexels-photo-358358.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/449627/pexels-photo-449627.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // Two of these ten URLs carry a different query string from the rest, and the last
            // image also appears under Trip of flower.
            case "Cherry Blossom":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1882996/pexels-photo-1882996.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1043458/pexels-photo-1043458.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/460635/pexels-photo-460635.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1654748/pexels-photo-1654748.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2179424/pexels-photo-2179424.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2235303/pexels-photo-2235303.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2253922/pexels-photo-2253922.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/38910/magnolia-trees-springtime-blossoms-spring-38910.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2262183/pexels-photo-2262183.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/207962/pexels-photo-207962.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // Only the seventh Neon entry uses the alternative query string; the other nine share
            // the common one.
            case "Neon":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/942317/pexels-photo-942317.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1820770/pexels-photo-1820770.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1706018/pexels-photo-1706018.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2505693/pexels-photo-2505693.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1766686/pexels-photo-1766686.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3004075/pexels-photo-3004075.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1769413/pexels-photo-1769413.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2339009/pexels-photo-2339009.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/436413/pexels-photo-436413.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2949302/pexels-photo-2949302.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The second URL uses a descriptive file name instead of the numbered pattern of the
            // others, and the seventh and eighth use the alternative query string.
            case "Asia":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/460376/pexels-photo-460376.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/161401/fushimi-inari-taisha-shrine-kyoto-japan-temple-161401.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2840215/pexels-photo-2840215.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/433989/pexels-photo-433989.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/337904/pexels-photo-337904.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/733233/pexels-photo-733233.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/270104/pexels-photo-270104.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2762485/pexels-photo-2762485.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2820104/pexels-photo-2820104.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1231027/pexels-photo-1231027.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The tenth image here is also the fourth of Flower Wall, and the third entry uses the
            // alternative query string.
            case "Colorful House":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3075974/pexels-photo-3075974.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/534124/pexels-photo-534124.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2218344/pexels-photo-2218344.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/312997/pexels-photo-312997.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2374652/pexels-photo-2374652.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1546649/pexels-photo-1546649.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2287310/pexels-photo-2287310.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/166677/pexels-photo-166677.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1234422/pexels-photo-1234422.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/143999/pexels-photo-143999.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The key keeps its spelling exactly as produced by addTitleBackground; the eighth URL
            // uses a descriptive file name.
            case "Vitage Cars":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3092625/pexels-photo-3092625.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1592384/pexels-photo-1592384.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/634281/pexels-photo-634281.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1410039/pexels-photo-1410039.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1913224/pexels-photo-1913224.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/131811/pexels-photo-131811.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1209774/pexels-photo-1209774.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/594384/van-vw-travel-trip-594384.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2775231/pexels-photo-2775231.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/845405/pexels-photo-845405.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The fourth image is also the fifth of Amazing World; the sixth, ninth and tenth use
            // the alternative query string.
            case "Tunnel":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3094822/pexels-photo-3094822.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/59599/pexels-photo-59599.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/698590/pexels-photo-698590.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2088233/pexels-photo-2088233.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1202849/pexels-photo-1202849.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2464436/pexels-photo-2464436.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1255149/pexels-photo-1255149.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/720948/pexels-photo-720948.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/164307/pexels-photo-164307.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1311360/pexels-photo-1311360.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                break;
            // All ten entries here share the common query string and numbered file names.
            case "Cruise Ship":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2946086/pexels-photo-2946086.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2946816/pexels-photo-2946816.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/210567/pexels-photo-210567.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/939819/pexels-photo-939819.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2405648/pexels-photo-2405648.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/785526/pexels-photo-785526.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/237741/pexels-photo-237741.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/271681/pexels-photo-271681.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1007836/pexels-photo-1007836.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2951601/pexels-photo-2951601.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // All ten entries share the common query string, with no image reused from another
            // key.
            case "Dangerous Desert":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/221148/pexels-photo-221148.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2600219/pexels-photo-2600219.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/210307/pexels-photo-210307.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2222241/pexels-photo-2222241.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2009968/pexels-photo-2009968.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2463467/pexels-photo-2463467.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/220755/pexels-photo-220755.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2689623/pexels-photo-2689623.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1533515/pexels-photo-1533515.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/414110/pexels-photo-414110.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The third and fifth images also appear in Sea, and the sixth uses the alternative
            // query string.
            case "Sun":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/462030/pexels-photo-462030.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/371662/pexels-photo-371662.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1320674/pexels-photo-1320674.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1174732/pexels-photo-1174732.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/358358/pexels-photo-358358.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/176395/pexels-photo-176395.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/872831/pexels-photo-872831.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/279574/pexels-photo-279574.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1724437/pexels-photo-1724437.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/358416/pexels-photo-358416.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;


            // From here on the labels serve the names of addTitleUnsplash. The fourth entry also
            // sits in Sea and the fifth in Tunnel; the tenth uses the alternative query string.
            case "Amazing World":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/753626/pexels-photo-753626.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1450367/pexels-photo-1450367.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/237272/pexels-photo-237272.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/449627/pexels-photo-449627.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2088233/pexels-photo-2088233.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1769399/pexels-photo-1769399.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2102608/pexels-photo-2102608.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2523298/pexels-photo-2523298.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2610791/pexels-photo-2610791.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/415990/pexels-photo-415990.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500", false, null));
                break;
            // Ten entries, all with the common query string and numbered file names.
            case "Beach":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1151282/pexels-photo-1151282.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/373350/pexels-photo-373350.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/302549/pexels-photo-302549.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1724434/pexels-photo-1724434.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/947448/pexels-photo-947448.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1001894/pexels-photo-1001894.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/573850/pexels-photo-573850.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/164254/pexels-photo-164254.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/763081/pexels-photo-763081.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1450393/pexels-photo-1450393.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // Nine entries, one fewer than any other key in this switch, so index 9 does not exist
            // for this key and a caller assuming ten per category reads past the end.
            case "Famous Landmark":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/332208/pexels-photo-332208.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/753339/pexels-photo-753339.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3075532/pexels-photo-3075532.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3075531/pexels-photo-3075531.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/149419/pexels-photo-149419.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1400249/pexels-photo-1400249.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                // This URL ends in .jpg rather than .jpeg and uses a descriptive name; the code
                // treats it as an opaque string like every other entry.
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2344/cars-france-landmark-lights.jpg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1796503/pexels-photo-1796503.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1701595/pexels-photo-1701595.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // Ten entries; this label differs from the lowercase fashion sticker label only by its
            // first letter, which is enough for String equality to keep them apart.
            case "Fashion":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1038000/pexels-photo-1038000.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1061133/pexels-photo-1061133.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1037996/pexels-photo-1037996.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/532438/pexels-photo-532438.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1793038/pexels-photo-1793038.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2435167/pexels-photo-2435167.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2608040/pexels-photo-2608040.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1309102/pexels-photo-1309102.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2040125/pexels-photo-2040125.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1128410/pexels-photo-1128410.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The sixth entry uses a descriptive file name; the rest follow the numbered pattern
            // with the common query string.
            case "Fireworks":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2757559/pexels-photo-2757559.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1387577/pexels-photo-1387577.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/561784/pexels-photo-561784.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2627924/pexels-photo-2627924.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/392779/pexels-photo-392779.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/46159/fireworks-rocket-night-sky-46159.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/266429/pexels-photo-266429.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1141678/pexels-photo-1141678.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1619987/pexels-photo-1619987.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2929186/pexels-photo-2929186.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The fourth image also appears as the tenth of Colorful House.
            case "Flower Wall":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1696726/pexels-photo-1696726.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2363814/pexels-photo-2363814.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1053778/pexels-photo-1053778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/143999/pexels-photo-143999.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2252182/pexels-photo-2252182.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2998995/pexels-photo-2998995.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1925930/pexels-photo-1925930.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1963557/pexels-photo-1963557.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1906856/pexels-photo-1906856.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/169192/pexels-photo-169192.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The seventh URL names a PNG file while the other nine name JPEG files.
            case "Iceland":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1009136/pexels-photo-1009136.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/831056/pexels-photo-831056.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/953182/pexels-photo-953182.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/356831/pexels-photo-356831.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/346972/pexels-photo-346972.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1660995/pexels-photo-1660995.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/712398/pexels-photo-712398.png?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/879745/pexels-photo-879745.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2479646/pexels-photo-2479646.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1025469/pexels-photo-1025469.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The first two URLs use descriptive file names instead of the numbered pattern.
            case "Lion":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/40756/lion-safari-afika-landscape-40756.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/41314/africa-african-animal-big-41314.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1106452/pexels-photo-1106452.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/247502/pexels-photo-247502.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1912176/pexels-photo-1912176.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1187987/pexels-photo-1187987.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/724626/pexels-photo-724626.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/675406/pexels-photo-675406.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1622508/pexels-photo-1622508.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/248300/pexels-photo-248300.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // Ten entries with the common query string and numbered file names.
            case "Relax":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/210205/pexels-photo-210205.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1450372/pexels-photo-1450372.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/386000/pexels-photo-386000.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/276534/pexels-photo-276534.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1007657/pexels-photo-1007657.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1267473/pexels-photo-1267473.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/276334/pexels-photo-276334.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/3099623/pexels-photo-3099623.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/2227774/pexels-photo-2227774.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/297984/pexels-photo-297984.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
            // The first image is shared with Cherry Blossom; the third and fourth end in .jpg, and
            // the fifth uses a descriptive file name.
            case "Trip of flower":
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/207962/pexels-photo-207962.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1040626/pexels-photo-1040626.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/35599/sunset-field-poppy-sun-priroda.jpg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/36478/amazing-beautiful-beauty-blue.jpg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/86431/field-of-poppies-brandenburg-nature-royalty-free-86431.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/426791/pexels-photo-426791.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1646178/pexels-photo-1646178.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/849403/pexels-photo-849403.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/1306705/pexels-photo-1306705.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                list.add(new StickerFactory(0, "https://images.pexels.com/photos/414458/pexels-photo-414458.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260", false, null));
                break;
        }
        // An unknown key returns the empty list built at the top, so every name from the two title
        // methods resolves to photos only while its case label here stays identical to it.
        return list;
    }


}
