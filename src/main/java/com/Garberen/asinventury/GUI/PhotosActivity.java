/*
 * Shows the photos of the freezer box currently being edited. In editing mode it also lets the
 * user add a photo from the camera or the gallery and delete one with a long press. onCreate sets
 * up the buttons and builds the table. onActivityResult decodes the returned image and hands it to
 * savePicture, which shrinks it, writes it to the app files directory and records it in
 * photosStruct through the data source, and then the table is rebuilt. photosStruct is loaded once
 * and shared by table building, saving, deleting and display. Each row's id is the photo's list
 * index plus 300, which the click handlers turn back into an index.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.AppLayer.Photo;
import com.Garberen.asinventury.AppLayer.PhotosStruct;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotosActivity extends Activity {

	/**
	 * Maximalna velkost fotky 2MB
	 */
	private static final float PHOTO_MAX_SIZE = 2097152f;

	/**
	 * Holds the activity so the listeners inside anonymous classes can pass it as a context to the
	 * data source and the dialog builder.
	 */
	transient Context CTX;
	
	// results fotiek
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Request codes let onActivityResult tell the camera result (1888) from the gallery pick (1).
	 */
	private static final int CAMERA_REQUEST = 1888;

	public static int ID_BOX;

	// fotky
	transient String[] namePhotos;
	/**
	 * namePhotos and idRows are indexed by position in the photosStruct list, not by visible row
	 * number, and are sized to the list size plus one.
	 */
	transient int[] idRows;
	/**
	 * i is the loop counter of setPictureTable and ROW is the row being built; the click listeners
	 * read the clicked view instead of ROW, because ROW ends up as the last row built.
	 */
	transient int i;
	transient TableRow ROW;
	/**
	 * Loaded lazily on the first setPictureTable call; the same instance is then changed in place
	 * by adding and deleting photos.
	 */
	private PhotosStruct photosStruct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photos);

		CTX = this;

		Button photoButton = (Button) findViewById(R.id.buttonTakePhoto);
		Button photoOpenButton = (Button) findViewById(R.id.buttonAddExistingPhoto);

		// ak sa fotky neupravuju, skryje tlacidla na pridanie fotky
		if (Global.isPhotoEditing(this, getApplication()) == false) {
			// INVISIBLE keeps the buttons' space in the layout; the save button is relabelled as
			// back because nothing can be saved in view mode.
			photoButton.setVisibility(View.INVISIBLE);
			photoOpenButton.setVisibility(View.INVISIBLE);

			Button back = (Button) findViewById(R.id.backSaveButPhoto);

			back.setText(getString(R.string.back));
		}

		photoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_IMAGE_CAPTURE without an output Uri returns a small bitmap in the "data"
				// extra, which onActivityResult reads.
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);

			}
		});

		photoOpenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked image comes back as a content Uri, which onActivityResult resolves to
				// a file path.
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});

		ID_BOX = 10;
		// nastavenie tabulky s fotkami
		setPictureTable();

	}// end OnCreate

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While editing, the back key is consumed, so the user must leave through saveBut, which
		// clears the search results and the editing index.
		if ((Global.isPhotoEditing(this, getApplication())) == true
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// pri upravovani fotiek tlacidlo spat nic nerobi
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
				Uri selectedImage = data.getData();
				// The MediaStore DATA column gives a filesystem path, which
				// BitmapFactory.decodeFile needs.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null,
						null);
				String picturePath;
				try {
					// The cursor is closed in finally even if reading fails; with an empty cursor
					// getString throws, and the outer catch shows the error toast.
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}

				String mimeType = Global.getDataSource(this).getMimeType(picturePath);

				// decode file
				BitmapFactory.Options options = new BitmapFactory.Options();
				// zvysuje inSampleSize, kym sa dekodovanie nepodari bez OutOfMemoryError
				boolean mFinished = false;
				int i = 1;
				Bitmap bitmap = null;
				// The sample size grows by 2 after each OutOfMemoryError: the first try uses 3,
				// then 5, then 7. Each larger value decodes fewer pixels.
				while (!mFinished) {
					i += 2;
					options.inSampleSize = i;
					try {
						bitmap = BitmapFactory.decodeFile(picturePath, options);
						// uspesne dekodovany
						mFinished = true;
					} catch (OutOfMemoryError ex) {
					}
				}

				savePicture(bitmap, mimeType);

			}

			// fotka
			if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
				Bitmap photo = (Bitmap) data.getExtras().get("data");

				// Camera results are treated as JPEG, and the mime type is derived from the "jpg"
				// extension.
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");

				savePicture(photo, mimeType);

			}

			// nastavenie tabulky s fotkami
			setPictureTable();
		} catch (Exception e) {

			e.printStackTrace();
			Toast.makeText(this, R.string.add_photo_error, Toast.LENGTH_SHORT).show();
		}
	}// end onActivityResult

	// BUTTON cancel and save data
	public void saveBut(View v) {

		// The editing path clears the found boxes and the editing index, then returns to
		// FreezerBoxesActivity with CLEAR_TOP, which removes the activities above it. The viewing
		// path only resets the index and finishes.
		if (Global.isPhotoEditing(this, getApplication()) == true) {
			// nullovanie najdenych boxov
			Global.setFoundFreezerBoxes(null, this, getApplication());

			Global.setIndexEditingBox(-1, this, getApplication());
			Intent intent = new Intent(this, FreezerBoxesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Global.setIndexEditingBox(-1, this, getApplication());
			finish();
		}

	}

	/**
	 * Rebuilds the table from scratch on every call. It clears the shown image and all rows, then
	 * adds one row for each photo whose idSDCinPDA equals the id of the box at the editing index.
	 */
	private void setPictureTable() {

		if (photosStruct == null) {
			loadPhotos();
		}

		ImageView imageViewPhoto = (ImageView) findViewById(R.id.imageViewPhoto);
		imageViewPhoto.setImageDrawable(null);

		try {

			int pocet = 0;
			TableLayout t1 = (TableLayout) findViewById(R.id.ViewDataTable);
			// vymazanie tabulky
			t1.removeAllViews();

			// mam nejake fotografie
			if (photosStruct.getPhotos() != null) {
				if (photosStruct.getPhotos().size() > 0) {
					namePhotos = new String[photosStruct.getPhotos().size() + 1];
					idRows = new int[photosStruct.getPhotos().size() + 1];
					for (i = 0; i < photosStruct.getPhotos().size(); i++) {
						// zobrazi len tie co patria do daneho boxu
						if (photosStruct.getPhotos().get(i).idSDCinPDA == Global
								.getBoxes(this, getApplication()).get(
										Global.getIndexEditingBox(this,
												getApplication())).id) {

							pocet++;
							ROW = new TableRow(this);
							// nastavenie paramatrov value
							TableRow.LayoutParams lp = new TableRow.LayoutParams(
									TableRow.LayoutParams.WRAP_CONTENT);
							ROW.setLayoutParams(lp);
							// zmena farby pozadia po riadkoch
							if (pocet % 2 != 0) {
								ROW.setBackgroundColor(getResources().getColor(R.color.bluedark));
							} else {
								ROW.setBackgroundColor(getResources().getColor(R.color.black_overlay));
							}

							TextView t2 = new TextView(this);

							t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
							t2.setText(getString(R.string.box_photo_number) + " " + String.valueOf(pocet));
							ROW.addView(t2);

							// viem kde je
							ROW.setId(i + 300);

							idRows[i] = i + 300;

							ROW.setClickable(true);

							namePhotos[i] = photosStruct.getPhotos().get(i).fileName;

							// pridanie riadku do tabulky
							t1.addView(ROW, new TableRow.LayoutParams(
									TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, 1f));

							// iba za predpokladu ze mozem prehliadat, upravovat
							if (Global.isPhotoEditing(this, getApplication())) {
								// listener na dlhe kliknutie - odstranenie fotky
								ROW.setOnLongClickListener(new View.OnLongClickListener() {

									@Override
									public boolean onLongClick(View v) {

										DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case DialogInterface.BUTTON_POSITIVE:

													Log.e("photo",
															"onLongClick");
													TableRow tablerow = (TableRow) v;
													// mam id riadku a ten sa
													// rovna namePhotos
													int index = tablerow
															.getId() - 300;

													// odstranim to z tabulky
													// aj z sturktury
													Global.getDataSource(
															CTX)
															.deletePhotoFromStruct(
																	photosStruct,
																	CTX,
																	index,
																	Global.photofileName);

													setPictureTable();

													break;

												case DialogInterface.BUTTON_NEGATIVE:
													// No button clicked
													break;
												}
											}
										};

										// Both buttons share one listener, which tells them apart
										// by the which argument.
										AlertDialog.Builder builder = new AlertDialog.Builder(
												CTX);
										builder.setMessage(
												getString(R.string.photo_delete))
												.setPositiveButton(
														"ano",
														dialogClickListener)
												.setNegativeButton("ne",
														dialogClickListener)
												.show();

										// Returning true consumes the long click, so the row's tap
										// listener does not also fire.
										return true;
									}

								});
							}
							// listener na kliknutie dole setPhotoToShow
							ROW.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									Log.e("photo", "onClick");
									TableRow tablerow = (TableRow) v;
									// mam id riadku a ten sa rovna namePhotos
									int index = tablerow.getId() - 300;

									setPhotoToShow(namePhotos[index]);

								}

							});

						}

					}// end for
				}// end if
			} else {
				// With no photo list, idRows becomes empty and namePhotos keeps whatever it held
				// before.
				idRows = new int[0];

			}

		}// end try
		catch (Exception e) {

			// A failure here, for example an editing index outside the box list, leaves the table
			// only partly built.
			e.printStackTrace();
		}
	}

	private void loadPhotos() {
		if (photosStruct == null) {
			// Reads the struct stored under Global.photofileName. loadPhotos checks for null too,
			// so repeated calls reuse the loaded instance.
			photosStruct = Global.getDataSource(this).loadPhotosStruct(getApplicationContext(),
					Global.photofileName);
		}
	}

	/**
	 * Zisti velkost fotky v bajtoch po kompresii
	 */
	private int sizeImageInMB(Bitmap imageBitmap, String mimeType) {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// Quality 100 in the format chosen for the mime type; the method returns a count of bytes,
		// not megabytes.
		imageBitmap.compress(Global.getDataSource(this).getCompressFormatType(mimeType), 100, stream);
		byte[] imageInByte = stream.toByteArray();
		try {
			stream.close();
		} catch (IOException e) {
			TextErrorLogger.appendLog(e, this);
			e.printStackTrace();
		}

		return imageInByte.length;
	}

	private Bitmap resizeBitmap(Bitmap imageBitmap, String mimeType) {
		
		int sizePhoto = sizeImageInMB(imageBitmap, mimeType);

		// Resize bitmap
		if (sizePhoto > PHOTO_MAX_SIZE){
			
			// Example: a compressed size of 6291456 bytes gives howMuch 3, so a 3000x1500 bitmap
			// becomes 1000x500. Dividing both sides by the ratio cuts the pixel count by its
			// square.
			float howMuch = sizePhoto / PHOTO_MAX_SIZE;
			imageBitmap = Bitmap.createScaledBitmap(imageBitmap,	(int)(imageBitmap.getWidth()/howMuch), (int)(imageBitmap.getHeight()/howMuch), true);
			
		}

		return imageBitmap;
	}

	private void savePicture(Bitmap imageBitmap, String mimeType) {

		imageBitmap = resizeBitmap(imageBitmap, mimeType);

		// convert bitmap to byte
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		imageBitmap.compress(Global.getDataSource(this).getCompressFormatType(mimeType), 100, stream);

		// The bitmap is recycled once compressed. When no resize happened this is the caller's own
		// bitmap, so the caller must not use it afterwards.
		imageBitmap.recycle();
		byte[] imageInByte = stream.toByteArray();
		try {
			stream.close();
		} catch (IOException e) {
			TextErrorLogger.appendLog(e, this);
			e.printStackTrace();
		}

		try {

			String fNewDir = getApplicationContext().getFilesDir().getAbsolutePath();
			File filePath = new File(fNewDir);
			String mPath = filePath.getAbsolutePath();
			// The name comes from photosStruct.getIndex(), for example "photo 5.jpg". The
			// extension is .jpg for every mime type, and the mime type is passed separately to the
			// record.
			String mfile = "photo " + String.valueOf(photosStruct.getIndex()) + ".jpg";
			FileOutputStream fos;
			File mypath = new File(filePath, mfile);
			fos = new FileOutputStream(mypath);
			try {
				fos.write(imageInByte);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// a photo whose file could not be written is not recorded
				fos.close();
				throw e;
			}

			// add to struct
			Global.getDataSource(this).addPhotoToStruct(photosStruct, mPath, mfile, Global.photofileName, this, Global.getBoxes(this, getApplication())
					.get(Global.getIndexEditingBox(this, getApplication())).id, mimeType);

		} catch (IOException e) {
			TextErrorLogger.appendLog(e, this);
			e.printStackTrace();
			Toast.makeText(this, R.string.add_photo_error, Toast.LENGTH_SHORT).show();
		}
	}

	public void setPhotoToShowInImageView(String name) {
		try {

			// A name not found in the struct gives a negative index and shows nothing.
			int index = photosStruct.getIndexWhereName(name);
			Log.e("index", String.valueOf(index) + " " + name);
			if (index >= 0) {

				Photo photo = photosStruct.getPhotos().get(index);

				try {

					File imgFile = new File(photo.path, photo.fileName);

					if (imgFile.exists()) {

						Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
						// Scales to 1024 pixels wide and keeps the aspect ratio: a 2048x1536 image
						// gives nh = 1536 * 0.5 = 768.
						int nh = (int)(myBitmap.getHeight() * (1024.0 / myBitmap.getWidth()));
						myBitmap = Bitmap.createScaledBitmap(myBitmap, 1024, nh, true);
						ImageView img = (ImageView)findViewById(R.id.imageViewPhoto);
						img.setScaleType(ImageView.ScaleType.FIT_CENTER);
						img.setImageBitmap(myBitmap);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, this);
		}
	}

	public void setPhotoToShow(String name) {
		WebView webView = (WebView) this.findViewById(R.id.webView1);
		
		
		// Unlike setPhotoToShowInImageView, a negative index is not checked here; get then throws,
		// and the catch below logs it.
		int index = photosStruct.getIndexWhereName(name);
		
		
		

		try {
			Photo photo 		= photosStruct.getPhotos().get(index);
			
			
			webView.setVisibility(View.VISIBLE);//musi byt zjavny
			
			
			// The wide viewport together with overview mode fits the image to the view width at
			// first, and zoom support lets the user enlarge it.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			
			
		
			//content 
			String mimType = "text/html";
			String encoding = "utf-8";
			String imagePath = "file://" + photo.path + "/" + photo.fileName;
	
			String htmL = "<html><head></head><body><img src=\"" + imagePath+"\"></body></html>";
			webView.loadDataWithBaseURL("", htmL, mimType, encoding, "");
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, this);
		}

	}

}
