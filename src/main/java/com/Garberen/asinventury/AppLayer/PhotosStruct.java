/*
 * Holds the list of photos plus an int index, and is stored and loaded as a whole through
 * DataSource. It selects photos by box id (idSDCinPDA), copies one box's photos to a new id, marks
 * photos of given boxes as sent, and deletes every picture file from disk.
 */
package com.Garberen.asinventury.AppLayer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotosStruct implements Serializable {

	private static final transient long serialVersionUID = 1L;
	private int index;

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int newIndex) {
		this.index = newIndex;
	}

	public PhotosStruct() {
		setPhotos(new ArrayList<Photo>());
		setIndex(0);
	}

	private List<Photo> photos;

	public List<Photo> getPhotos() {
		return this.photos;
	}

	/**
	 * Returns the position of the first photo whose fileName matches, or -1; a photo with a null
	 * fileName throws NullPointerException.
	 */
	public int getIndexWhereName(String name) {
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).fileName.equals(name))
				return i;
		}
		return -1;
	}

	public PhotosStruct setPhotos(List<Photo> newPhotos) {
		this.photos = newPhotos;
		return this;
	}

	public PhotosStruct setStruct(PhotosStruct newestPhotos) {
		// Shares the other struct's list instead of copying it, so later changes through either
		// struct affect both.
		this.photos = newestPhotos.photos;
		this.index = newestPhotos.index;
		return this;
	}

	/**
	 * The returned list is new, but it holds the same Photo objects, so changing one changes the
	 * struct.
	 */
	public List<Photo> getPhotosWhereId(int idSdcinPda) {
		List<Photo> subPhotos = new ArrayList<Photo>();
		for (Photo photo : photos) {
			if (photo.idSDCinPDA == idSdcinPda) {
				subPhotos.add(photo);
			}
		}
		return subPhotos;
	}

	/**
	 * The argument is a list position and is unrelated to the index field; an out-of-range value
	 * throws IndexOutOfBoundsException.
	 */
	public PhotosStruct removePhotoFromStruct(int index) {
		photos.remove(index);
		return this;
	}

	/**
	 * Copies are appended to the caller's list, not to this struct. Example: two photos with oldId
	 * 5 and id 9 add two copies with idSDCinPDA 9 and the flag reset to false.
	 */
	public List<Photo> copyItemsAndAdd(int oldId, int id, List<Photo> photos) {

		List<Photo> photosForCopy = this.getPhotosWhereId(oldId);
		Photo copyphoto;

		for (Photo photo : photosForCopy) {
			copyphoto = photo.copyPhoto();
			copyphoto.idSDCinPDA = id;
			copyphoto.isSendedOrStorned = false;
			photos.add(copyphoto);
		}

		return photos;
	}

	public Boolean deleteAllPicturesFiles() {
		try {
			int i;
			for (i = 0; i < photos.size(); i++) {
				// Each file is located as path/fileName; the result of delete is ignored.
				File imgFile = new File(photos.get(i).path,
						photos.get(i).fileName);
				if (imgFile.exists()) {
					imgFile.delete();
				}
			}

			// The list and index are reset only after the loop; if an exception is thrown, the old
			// list is kept and false is returned.
			photos = new ArrayList<Photo>();
			index = 0;

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e);
			return false;
		}

	}

	/**
	 * Works on the struct passed in, not on this one. Every photo whose idSDCinPDA equals a box's
	 * id gets the given flag.
	 */
	public PhotosStruct setSendedPhotos(PhotosStruct photosStruct, List<FreezerBox> boxes, Boolean sendedOrStorned) {
		for (FreezerBox freezerBox : boxes) {
			int i;
			for (i = 0; i < photosStruct.getPhotos().size(); i++) {
				if (photosStruct.getPhotos().get(i).idSDCinPDA == freezerBox.id) {
					photosStruct.getPhotos().get(i).isSendedOrStorned = sendedOrStorned;
				}
			}
		}
		return photosStruct;
	}
}
