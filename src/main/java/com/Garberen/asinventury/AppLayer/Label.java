/*
 * Subclass whose toString returns labelName instead of the default object text.
 */
package com.Garberen.asinventury.AppLayer;

public class Label extends com.Garberen.asinventury.WebService.Label {

	@Override
	public String toString() {
		return labelName;
	}

}
