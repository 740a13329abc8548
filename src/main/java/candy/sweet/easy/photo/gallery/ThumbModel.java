package candy.sweet.easy.photo.gallery;

/**
 * The hot-filter list's name for cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel.
 */
public class ThumbModel extends cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel {
}
