package candy.sweet.easy.photo.collage.containner.model;

import candy.sweet.easy.photo.collage.containner.template.PhotoItem;

import java.util.List;

/**
 * A frame: its slots, the drawable that previews it in the layout list, and the PNG (an asset
 * path) laid over the photos in template mode.
 */
public class TemplateItem {
    private final int mPreview;
    private final String mTemplate;
    private final List<PhotoItem> mPhotoItemList;
    private boolean mSelected;

    public TemplateItem(int preview, String template, List<PhotoItem> photoItemList) {
        mPreview = preview;
        mTemplate = template;
        mPhotoItemList = photoItemList;
    }

    public int getPreview() {
        return mPreview;
    }

    public String getTemplate() {
        return mTemplate;
    }

    public List<PhotoItem> getPhotoItemList() {
        return mPhotoItemList;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
