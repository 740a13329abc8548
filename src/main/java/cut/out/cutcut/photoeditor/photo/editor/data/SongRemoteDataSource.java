package cut.out.cutcut.photoeditor.photo.editor.data;

/**
 * The remote source SongRepository hands genre lookups to. Nothing in the app starts that
 * lookup, so no implementation exists.
 */
public abstract class SongRemoteDataSource implements SongDataSource.RemoteDataSource {
}
