package com.mivorio.dev623845.app699965;

/**
 * Told which photo of a grid was tapped.
 */
public interface PhotoClickListener {
    void onPhotoSelected(int position);
}
