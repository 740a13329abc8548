/*
 * Callback pair for fetching data: a response string on success, or an exception on failure.
 */
package cut.out.cutcut.photoeditor.photo.editor.data;

public interface OnFetchDataListener {
    void onSuccess(String response);

    void onFail(Exception e);
}
