package cut.out.cutcut.photoeditor.photo.editor.model;

/**
 * One picture of a store pack, by its address.
 */
public class Photo {
    private String mUrl;

    public Photo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
