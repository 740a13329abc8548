/*
 * Groups song data sources; the nested remote variant takes a query and answers through a
 * RequestDataCallBack carrying MoreData.
 */
package cut.out.cutcut.photoeditor.photo.editor.data;

import cut.out.cutcut.photoeditor.photo.editor.model.MoreData;

public interface SongDataSource {
    interface RemoteDataSource extends SongDataSource {
        void getSongsByGenre(String query, RequestDataCallBack<MoreData> requestDataCallBack);
    }
}
