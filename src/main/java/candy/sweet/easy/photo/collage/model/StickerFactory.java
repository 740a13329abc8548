package candy.sweet.easy.photo.collage.model;

/**
 * One sticker, status or background picture of a pack, by its address.
 */
public class StickerFactory {
    private int mId;
    private String mImage;
    private boolean mSelected;
    private String mDetail;

    public StickerFactory(int id, String image, boolean selected, String detail) {
        mId = id;
        mImage = image;
        mSelected = selected;
        mDetail = detail;
    }

    public String getImage() {
        return mImage;
    }
}
