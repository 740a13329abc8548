/*
 * Generic callback that delivers either a typed result or the exception that stopped it.
 */
package cut.out.cutcut.photoeditor.photo.editor.data;

public interface RequestDataCallBack<T> {
    void onSuccess(T t);

    void onFail(Exception e);
}
