/*
 * Plain holder for one downloadable pack, filled either by the full constructor or by the
 * no-argument constructor followed by setters. Nothing is checked or converted on the way in or
 * out.
 */
package candy.sweet.easy.photo.collage.model;

/**
 * One pack of stickers, statuses, backgrounds or templates. download is the text "true" or
 * "false".
 */
public class DownloadModel {
    private int mId;
    /**
     * Because this is a String, callers compare it as text with equals rather than testing it as a
     * flag.
     */
    private String mDownload;
    private String mThumbPhoto;
    private String mPhoto;
    private String mTitle;
    private String mKey;
    private String mDetail;
    private int mCount;
    private String mUrl;

    /**
     * The no-argument constructor leaves the ints at 0 and the strings null until setters fill
     * them.
     */
    public DownloadModel() {
    }

    public DownloadModel(int id, String download, String thumbPhoto, String photo, String title, String key, String detail, int count, String url) {
        mId = id;
        mDownload = download;
        mThumbPhoto = thumbPhoto;
        mPhoto = photo;
        mTitle = title;
        mKey = key;
        mDetail = detail;
        mCount = count;
        mUrl = url;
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

    public String getThumbPhoto() {
        return mThumbPhoto;
    }

    public void setThumbPhoto(String thumbPhoto) {
        mThumbPhoto = thumbPhoto;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Returns the value passed to the constructor or to setKey, as it was given.
     */
    public String getkey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getUrl() {
        return mUrl;
    }
}
