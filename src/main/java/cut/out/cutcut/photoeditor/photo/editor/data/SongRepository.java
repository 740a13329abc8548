/*
 * Process-wide single instance that passes every song query, unchanged, to the remote source it
 * was first built with.
 */
package cut.out.cutcut.photoeditor.photo.editor.data;

import cut.out.cutcut.photoeditor.photo.editor.model.MoreData;

public final class SongRepository implements SongDataSource.RemoteDataSource {
    private static SongRepository sInstance;
    private SongRemoteDataSource mSongRemoteDataSource;

    private SongRepository(SongRemoteDataSource songRemoteDataSource) {
        this.mSongRemoteDataSource = songRemoteDataSource;
    }

    /**
     * Synchronized so two first calls cannot build two instances; only the first call's source is
     * kept, and any source passed on later calls is ignored.
     */
    public static synchronized SongRepository getInstance(SongRemoteDataSource songRemoteDataSource) {
        if (sInstance == null) {
            sInstance = new SongRepository(songRemoteDataSource);
        }
        return sInstance;
    }

    @Override
    public void getSongsByGenre(String query, RequestDataCallBack<MoreData> requestDataCallBack) {
        this.mSongRemoteDataSource.getSongsByGenre(query, requestDataCallBack);
    }
}
