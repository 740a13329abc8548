/*
 * Shows the photos of one album, named by the "name" argument, in a three-column grid grouped
 * under day headers. setUp wires a GridLayoutManager and a GalleryAdapter whose checkbox clicks go
 * to mUrl, then calls setData. Its background task queries MediaStore, sorts the files newest
 * first, keeps image extensions and interleaves HeaderFile markers into items. onPostExecute hands
 * items to the adapter on the main thread. setDataUrl must be called before any checkbox is
 * clicked.
 */
package candy.sweet.easy.photo.gallery;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DetailAlbumsFragment extends Fragment {

	private RecyclerView photoList;
	private GalleryAdapter galleryAdapter;
	/**
	 * Holds HeaderFile and File objects mixed, in display order.
	 */
	private ArrayList<Object> items = null;
	private View v;
	private String mAlbumName;
	private OnDataUrl mUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_detail_albums, container, false);
		// Arguments carrying a "name" string must be set before the view is created;
		// AlbumsFragment sets them on each album click.
		mAlbumName = getArguments().getString("name");
		photoList = v.findViewById(R.id.photo_list);
		setUp();
		return v;
	}

	private void setUp() {
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
		photoList.setLayoutManager(layoutManager);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				// Until the adapter exists every item takes one column.
				if (galleryAdapter != null) {
					// a header row spans all three columns
					return galleryAdapter.getItemViewType(i) != GalleryAdapter.HEADER_FILE ? 1 : 3;
				} else {
					return 1;
				}
			}
		});
		galleryAdapter = new GalleryAdapter(getActivity(), new GalleryAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem(File mFile, int position, boolean isSelected , int size) {
                // Forwards the checkbox result to mUrl, which must already be set.
                mUrl.respond(mFile, isSelected, size, position);
            }
        });
		items = new ArrayList<>();
		galleryAdapter.notifyDataSetChanged();
		photoList.setAdapter(galleryAdapter);
		setData();
	}

	@SuppressLint("StaticFieldLeak")
	private void setData() {
		// Each load starts from an empty list that only the background task fills.
		items = new ArrayList<>();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@SuppressLint("NewApi")
			@Override
			protected Void doInBackground(Void... voids) {
				List<File> listPhoto = getPhotoFromGallery();

				Collections.sort(listPhoto, new Comparator<File>() {
					@Override
					public int compare(File f1, File f2) {
						// Comparing f2 before f1 puts the larger lastModified first, so the newest
						// files lead.
						return Long.compare(f2.lastModified(), f1.lastModified());
					}
				});
				File mFile;
				File temp = null;
				for (int i = 0; i < listPhoto.size(); i++) {
					mFile = new File(listPhoto.get(i).getPath());
					// Any path containing "cache", in a folder or a file name, is skipped.
					if(mFile.getPath().contains("cache")) {
						continue;
					}
					// Extensions are matched in lower case, so "JPG" and "jpeg" pass too.
					if (getMimeType(mFile.getAbsolutePath()).equals("png") ||
							getMimeType(mFile.getAbsolutePath()).equals("jpg") ||
							getMimeType(mFile.getAbsolutePath()).equals("jpeg") ||
							getMimeType(mFile.getAbsolutePath()).equals("bmp") ||
							getMimeType(mFile.getAbsolutePath()).equals("gif") ||
							getMimeType(mFile.getAbsolutePath()).equals("tiff") ||
							getMimeType(mFile.getAbsolutePath()).equals("tga") ||
							getMimeType(mFile.getAbsolutePath()).equals("ico") ||
							getMimeType(mFile.getAbsolutePath()).equals("jp2")) {
						Date mTime = new Date(mFile.lastModified());
						// With no kept file yet this is the epoch, but temp == null already forces
						// a header.
						Date mTimeTemp = new Date((temp == null) ? 0 : temp.lastModified());
						// A header goes before the first kept file and wherever the calendar day
						// differs from the previously kept file.
						if (temp == null || mTime.getDate() != mTimeTemp.getDate() || mTime.getMonth() != mTimeTemp.getMonth()
								|| mTime.getYear() != mTimeTemp.getYear()) {
							// Files modified on the 5th, 5th and 4th give header, file, file,
							// header, file.
							items.add(new HeaderFile(mTime));
						}
						items.add(new File(mFile.getPath()));
						// Only kept files update temp, so skipped files never split or add a
						// header.
						temp = mFile;
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				galleryAdapter.setFiles(items);
				// Setting the adapter again makes the grid rebind with the new items.
				photoList.setAdapter(galleryAdapter);
			}
		}.execute();
	}

	private List<File> getPhotoFromGallery() {
		String[] projection = new String[]{MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
		List<File> listPhoto = new ArrayList<>();
		// double quotes inside the album name are escaped for the quoted literal
		String album = String.valueOf(mAlbumName).replace("\"", "\"\"");
		// Only the external volume is queried here, while the album list also reads the internal
		// one.
		Cursor cursor = v.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = \"" + album + "\"", null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Index 1 is the DATA column in the projection above, the file path.
				File mFile = new File(cursor.getString(1));
				listPhoto.add(new File(mFile.getPath()));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return listPhoto;
	}

	public String getMimeType(String path) {
		// Takes the text after the last dot in lower case, so "a/IMG.JPG" gives "jpg"; with no
		// dot, lastIndexOf is -1 and the whole path is returned in lower case.
		return path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
	}

	public interface OnDataUrl {
		void respond(File mFile, boolean isSelected, int size, int position);
	}


	public void setDataUrl(OnDataUrl url) {
		mUrl = url;
	}
}
