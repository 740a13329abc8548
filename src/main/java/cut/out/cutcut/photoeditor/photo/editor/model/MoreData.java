package cut.out.cutcut.photoeditor.photo.editor.model;

/**
 * The result type of data/SongDataSource's genre lookup. Nothing in the app makes one.
 */
public class MoreData {
}
