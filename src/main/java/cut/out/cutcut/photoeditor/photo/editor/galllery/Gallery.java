/*
 * Each get call returns a fresh instance; the constructor is private.
 */
package cut.out.cutcut.photoeditor.photo.editor.galllery;

public class Gallery {
    private Gallery() {
    }

    public static Gallery get() {
        return new Gallery();
    }
}
