/*
 * Holds the nine values of one list entry. An entry is filled either through the empty constructor
 * and the setters or all at once through the full constructor. Its url, thumb, title and key are
 * neighbouring String parameters, so callers must keep the argument order. The key getter is
 * spelled getkey, while its setter is setKey.
 */
package cut.out.cutcut.photoeditor.photo.editor.model;

import java.io.Serializable;

/**
 * One entry of a home or store list. Serializable, so it can travel as an intent extra.
 * download is the text "true" or "false"; isHot marks the entry (0, 1, 2, ...).
 */
public class ThumbModel implements Serializable {
    private int mId;
    private String mDownload;
    private String mUrl;
    private String mThumb;
    private String mTitle;
    private String mKey;
    private int mCount;
    private int mIsHot;
    private String mDetail;

    public ThumbModel() {
    }

    /**
     * Values are stored as given, with no checks, so nulls pass through to the getters.
     */
    public ThumbModel(int id, String download, String url, String thumb, String title, String key, int count, int isHot, String detail) {
        mId = id;
        mDownload = download;
        mUrl = url;
        mThumb = thumb;
        mTitle = title;
        mKey = key;
        mCount = count;
        mIsHot = isHot;
        mDetail = detail;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getDownload() {
        return mDownload;
    }

    public void setDownload(String download) {
        mDownload = download;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getkey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getIsHot() {
        return mIsHot;
    }

    public void setIsHot(int isHot) {
        mIsHot = isHot;
    }
}
