package cut.out.cutcut.photoeditor.photo.editor.utils;

/**
 * The home screens' name for candy.sweet.easy.photo.gallery.RecyclerViewUtils.
 */
public class RecyclerViewUtils extends candy.sweet.easy.photo.gallery.RecyclerViewUtils {
}
