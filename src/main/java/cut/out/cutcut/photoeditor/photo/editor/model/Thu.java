/*
 * Subclass of ThumbModel that also carries another ThumbModel, set through its constructor or
 * setter and returned unchanged.
 */
package cut.out.cutcut.photoeditor.photo.editor.model;

public class Thu extends ThumbModel {
  private ThumbModel mThumbModel;

  public Thu() {
  }

  public Thu(ThumbModel thumbModel) {
    mThumbModel = thumbModel;
  }

  public ThumbModel getThumbModel() {
    return mThumbModel;
  }

  public void setThumbModel(ThumbModel thumbModel) {
    mThumbModel = thumbModel;
  }
}
