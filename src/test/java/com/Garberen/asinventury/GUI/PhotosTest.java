/*
 * Takes, picks, shows and deletes the photos of a freezer box on PhotosActivity. The camera result
 * is faked with a bitmap in the "data" extra. The gallery result is faked with a content Uri that
 * the nested Gallery provider, registered under the MediaStore authority, resolves to a JPEG
 * written to the cache directory. The test reads photos.bin through the data source to check that
 * both photos were stored for the box. It then checks that clicking view 301 loads the second
 * photo into the WebView, and that a long press on view 300 answered YES removes the first photo
 * from the table and from photos.bin.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.Garberen.asinventury.AppLayer.Photo;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PhotosTest extends BoxesTestCase {

	/** The gallery's media store: answers the file path (DATA column) of each picked image. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the provider instance that Robolectric creates sees the value; it must be set
		 * before the pick result is delivered.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each query gets one row with a single value, so the caller's projection must name
			// exactly one column; MatrixCursor rejects a row whose length differs from the column
			// count.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Reports JPEG for every Uri, whatever it names.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not needed by the test and do nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void photosAreTakenPickedShownAndDeleted() throws Exception {
		AddFreezerBoxActivity box = newBox(openBoxes(synchronizedMain(), "stastny"));
		fill(box, "INV-1", "10004587", "VT-31", 1, 2);
		box.findViewById(R.id.button1).performClick();
		PhotosActivity photos = next(box, PhotosActivity.class);
		// The photos must carry the id of this first stored box.
		int idBox = Global.getBoxes(box, app).get(0).id;

		// the camera app answers with a small bitmap in "data"
		photos.findViewById(R.id.buttonTakePhoto).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// receiveResult hands the intent to the activity's result handling, as the camera app
		// would return it.
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

		// the gallery answers with the content Uri of an image file
		File image = new File(app.getCacheDir(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = image.getAbsolutePath();
		// Registering under MediaStore.AUTHORITY routes the app's query for the picked Uri to
		// Gallery.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		photos.findViewById(R.id.buttonAddExistingPhoto).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

		List<Photo> stored = Global.getDataSource(app).loadPhotosStruct(app, "photos.bin").getPhotos();
		assertEquals(2, stored.size());
		for (int i = 0; i < 2; i++) {
			// Names are numbered from 0 in the order the photos are added: the camera photo is
			// "photo 0.jpg" and the gallery photo is "photo 1.jpg".
			assertEquals("photo " + i + ".jpg", stored.get(i).fileName);
			assertEquals("image/jpeg", stored.get(i).mimeType);
			assertEquals(idBox, stored.get(i).idSDCinPDA);
			// Each stored file must exist and be non-empty, not just be recorded.
			assertTrue(new File(stored.get(i).path, stored.get(i).fileName).length() > 0);
		}
		TableLayout table = photos.findViewById(R.id.ViewDataTable);
		// Row 1 of the table starts with the box_photo_number label followed by the count, 2.
		assertEquals(photos.getString(R.string.box_photo_number) + " 2", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText());

		// a click shows the photo
		photos.findViewById(301).performClick();
		WebView web = photos.findViewById(R.id.webView1);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("file://" + stored.get(1).path + "/photo 1.jpg"));

		// a long press deletes it
		photos.findViewById(300).performLongClick();
		assertEquals(photos.getString(R.string.photo_delete), dialogMessage());
		answer(YES);
		// After the deletion the table holds a single child.
		assertEquals(1, table.getChildCount());
		stored = Global.getDataSource(app).loadPhotosStruct(app, "photos.bin").getPhotos();
		assertEquals(1, stored.size());
		// The surviving entry keeps its name "photo 1.jpg"; it is not renumbered.
		assertEquals("photo 1.jpg", stored.get(0).fileName);

		photos.findViewById(R.id.backSaveButPhoto).performClick();
		next(photos, FreezerBoxesActivity.class);
	}
}
