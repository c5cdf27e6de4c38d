/*
 * toString returns typeName, so string conversion shows the type name.
 */
package com.Garberen.asinventury.AppLayer;

import com.Garberen.asinventury.WebService.TOF;

public class FreezerType extends TOF {

	@Override
	public String toString() {
		return typeName;
	}
}
