/*
 * Callback interface that receives the position of a photo to open.
 */
package com.cylevik.kaguraML;

public interface OnPhotoClickListener {
	void openPhoto(int position);
}
