/*
 * Checks photo upload from the synchronization screen. The photo helper writes a 40×30 JPEG in one
 * color and records it in photos.bin for a box. Two records each get a photo, and one of the
 * records is canceled. While the records are unsent, answering YES to the photo button's question
 * uploads nothing. After sending the records and faking an active Wi-Fi network, only the photo of
 * the kept record is uploaded and marked sent.
 */
package com.Garberen.asinventury.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Garberen.asinventury.AppLayer.PhotosStruct;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class UploadPhotosTest extends UploadTestCase {

	/** A photo of the box written and recorded as PhotosActivity does. */
	private void photo(PhotosStruct photos, int idBox, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// The name uses the struct's index, so the blue photo added first becomes "photo 0.jpg",
		// the name checked on the server.
		String file = "photo " + photos.getIndex() + ".jpg";
		try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), file))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		Global.getDataSource(app).addPhotoToStruct(photos, app.getFilesDir().getAbsolutePath(), file, "photos.bin", app, idBox, "image/jpeg");
	}

	@Test
	public void photosGoOnlyAfterTheRecordsAndAreMarkedSent() throws Exception {
		SynchronizationActivity sync = logInAndSynchronize();
		DataSource ds = Global.getDataSource(app);
		int kept = newRecord(101, "INV-1");
		int storno = newRecord(102, "INV-2");
		PhotosStruct photos = ds.loadPhotosStruct(app, "photos.bin");
		// The photo is tied to the box row (id_freezer) of the record, not to the record id.
		photo(photos, intOf("SELECT id_freezer FROM freezers WHERE id_data = " + kept), Color.BLUE);
		photo(photos, intOf("SELECT id_freezer FROM freezers WHERE id_data = " + storno), Color.RED);
		ds.cancelStocktakingData(storno, app); // storno by long press in DataViewActivity: its photos are not to go

		sync.findViewById(R.id.sendPhotoBut).performClick();
		assertEquals(sync.getString(R.string.upload_photos_not_enable), dialogMessage());
		answer(YES);
		assertTrue(server.pictures.isEmpty());

		send(sync);
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Fakes a connected Wi-Fi network, so the photo button asks the connection_wifi question
		// instead of refusing.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		sync.findViewById(R.id.sendPhotoBut).performClick();
		assertEquals(sync.getString(R.string.connection_wifi), dialogMessage());
		answer(YES);
		join(sync.uploadPhotos);

		assertEquals(1, server.pictures.size());
		byte[] sent = server.pictures.get("photo 0.jpg");
		Bitmap got = BitmapFactory.decodeByteArray(sent, 0, sent.length);
		assertEquals(40, got.getWidth());
		// JPEG is lossy, so the center pixel (20, 15) is checked with thresholds: blue above 240
		// and red below 16.
		assertTrue(Color.blue(got.getPixel(20, 15)) > 240 && Color.red(got.getPixel(20, 15)) < 16);
		// The first entry, the sent blue photo, is flagged as sent.
		assertTrue(ds.loadPhotosStruct(app, "photos.bin").getPhotos().get(0).isSendedOrStorned);
		assertEquals(sync.getString(R.string.upload_photos_complete), lastLine(sync));
	}
}
