/*
 * Serializable Freezer subclass adding an idFoundFreezer link and free-text notes, each with a
 * getter and setter. PhotosStruct.setSendedPhotos matches photos against the inherited id of each
 * box.
 */
package com.Garberen.asinventury.AppLayer;

import com.Garberen.asinventury.WebService.Freezer;

import java.io.Serializable;

public class FreezerBox extends Freezer implements Serializable {

	private static final long serialVersionUID = 1L;

	public int idFoundFreezer;

	public int getIdFoundFreezer() {
		return idFoundFreezer;
	}

	public void setIdFoundFreezer(int idFoundFreezer) {
		this.idFoundFreezer = idFoundFreezer;
	}

	public String notes;

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
