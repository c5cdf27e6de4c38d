/*
 * Serializable FreezerPictureInfo with a directory path and a sent-or-storned flag; idSDCinPDA
 * links the picture to a box id. PhotosStruct keeps these in a list and uses copyPhoto to
 * duplicate them for another box.
 */
package com.Garberen.asinventury.AppLayer;

import com.Garberen.asinventury.WebService.FreezerPictureInfo;

import java.io.Serializable;

public class Photo extends FreezerPictureInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String path;
	public Photo(int idBox,String path,String name,String mimetype,boolean isSended) {
		super();
		// The box id goes into the inherited idSDCinPDA field, which PhotosStruct filters on.
		this.idSDCinPDA = idBox;
		this.path = path;
		this.fileName=name;
		this.mimeType=mimetype;
		this.isSendedOrStorned=isSended;
	}

	/**
	 * Field initializers run before the constructor body, so the isSended argument overrides this
	 * default.
	 */
	public boolean isSendedOrStorned = false;

	public Photo() {

	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Copies only the id, path, file name, MIME type and flag; any other inherited fields are not
	 * copied.
	 */
	public Photo copyPhoto() {
		Photo copyPhoto = new Photo();
		copyPhoto.idSDCinPDA = this.idSDCinPDA;
		copyPhoto.path = this.path;
		copyPhoto.fileName = this.fileName;
		copyPhoto.mimeType = this.mimeType;
		copyPhoto.isSendedOrStorned = this.isSendedOrStorned;
		return copyPhoto;
	}
}
