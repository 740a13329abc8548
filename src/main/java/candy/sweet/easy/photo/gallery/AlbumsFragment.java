/*
 * Lists image albums in a grid and opens one album's photos in a detail screen. On each resume a
 * LoadAlbum task queries MediaStore off the main thread for one row per album and builds the album
 * maps. Back on the main thread it puts them into albumList and a fresh AlbumAdapter. A grid click
 * sets the toolbar title through mToolBarMain, hands the album name to the single
 * DetailAlbumsFragment and replaces the container with it. Photo selections from that screen come
 * back through respond and go on to mUrl, so both setters must be called before the screens are
 * used.
 */
package candy.sweet.easy.photo.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AlbumsFragment extends Fragment implements DetailAlbumsFragment.OnDataUrl{

	private GridView galleryGridView;
	// Album entries shown in the grid
	private ArrayList<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
	private LoadAlbum loadAlbumTask;
	/**
	 * Created once per view, so every album click reuses this same instance with new arguments.
	 */
	private DetailAlbumsFragment fragment;
	private View v;
	private OnDataUrlAlbum mUrl;
	private OnToolBarMain mToolBarMain;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_albums, container, false);
		galleryGridView = v.findViewById(R.id.galleryGridView);
		fragment = new DetailAlbumsFragment();
		// Registers this fragment as the detail screen's selection listener, which is how respond
		// gets called.
		fragment.setDataUrl(this);
		return v;
	}

	@Override
	public void respond(File file, boolean isSelected, int size, int position) {
		// mUrl must already be set through setDataUrl when a photo is selected in the detail
		// screen, or this call fails.
		mUrl.respondAlbum(file, isSelected, size, position);
	}

	// Album Async Task
	class LoadAlbum extends AsyncTask<String, Void, String> {
		// Each load has its own activity, list and dialog, so the background never asks the
		// fragment for its activity, and a load started on resume leaves one still running alone.
		private final Activity activity = getActivity();
		/**
		 * Filled only on the background thread and read only after it finishes, in onPostExecute.
		 */
		private final ArrayList<HashMap<String, String>> albums = new ArrayList<HashMap<String, String>>();
		private ProgressDialog mProgressDialog;

		protected void onPostExecute(String file_url) {

			// Runs on the main thread once the background query is done and albums is filled; a
			// dialog of an activity already gone can no longer be dismissed.
			if (activity.isDestroyed()) {
				return;
			}
			mProgressDialog.dismiss();
			// Swapping the list reference keeps the click lookups below in step with the adapter
			// just built.
			albumList = albums;
			AlbumAdapter adapter = new AlbumAdapter(getActivity(), albumList);
			galleryGridView.setAdapter(adapter);

			galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// mToolBarMain must be set through setToolBarMain before any album is clicked.
					mToolBarMain.responToolbar(albumList.get(position).get("album_name"));
					Bundle bundle = new Bundle();
					bundle.putString("name" , albumList.get(position).get("album_name"));
					// The detail screen reads "name" in onCreateView to pick which album it
					// queries.
					fragment.setArguments(bundle);
					getFragmentManager().beginTransaction().setCustomAnimations(
							R.anim.slide_in_right,
							R.anim.slide_out_left).replace(R.id.mFrameContainer, fragment).
							addToBackStack(fragment.getClass().getName()).
							commit();
				}
			});
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog has no title or message; its content is replaced by the loading layout
			// and a transparent background.
			mProgressDialog = ProgressDialog.show(getActivity(), null, null);
			mProgressDialog.setContentView(R.layout.view_loading);
			mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			mProgressDialog.show();
		}

		protected String doInBackground(String... args) {
			String path = null, album = null, timestamp = null;

			String[] projectionPhotos = {
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_MODIFIED
			};

			// The selection closes the WHERE clause early to group rows by album
			String condition = MediaStore.Images.Media.DATA + " IS NOT NULL) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

			// Both volumes use the same projection and selection; MergeCursor returns the external
			// rows first, then the internal ones.
			Cursor cursorExternal = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, condition, null, null);
			Cursor cursorInternal = activity.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projectionPhotos, condition, null, null);
			Cursor cursor = new MergeCursor(new Cursor[]{cursorExternal, cursorInternal});

			while (cursor.moveToNext()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

				album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

				timestamp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
				// Count and display time come from Function helpers and are stored in the album
				// map beside the raw timestamp.
				String count = Function.getCount(activity, album);
				albums.add(Function.mappingAlbum(album, path, timestamp, Function.converToTime(timestamp), count));
			}
			cursor.close();
			// Albums are ordered by their "timestamp" map value before the grid sees them.
			Collections.sort(albums, new MapComparator("timestamp", "dsc"));

			// The result is not used; onPostExecute reads only the albums list.
			return "";
		}
	}

	public AlbumsFragment() {
	}
	@Override
	public void onResume() {
		super.onResume();
		// Loading Albums
		loadAlbumTask = new LoadAlbum();
		loadAlbumTask.execute();
	}

	public interface OnDataUrlAlbum {
		void respondAlbum(File file, boolean isSelected, int size, int position);
	}


	public void setDataUrl(OnDataUrlAlbum url) {
		mUrl = url;
	}

	public interface OnToolBarMain {
		void responToolbar(String title);
	}

	public void setToolBarMain(OnToolBarMain toolBarMain) {
		mToolBarMain = toolBarMain;
	}
}
