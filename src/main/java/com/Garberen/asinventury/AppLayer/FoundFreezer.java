/*
 * Serializable Freezer subclass that adds a label name, type name, note and loadedFrezerId.
 */
package com.Garberen.asinventury.AppLayer;

import com.Garberen.asinventury.WebService.Freezer;

import java.io.Serializable;

public class FoundFreezer extends Freezer implements Serializable {

	private static final long serialVersionUID = 1L;

	public String labelName;

	public String typeName;

	public String note;

	public int loadedFrezerId;
}
