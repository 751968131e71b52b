/*
 * Callbacks for an upload: completion, each finished part, percent progress, failure and a cover
 * id.
 */
package com.telrevo.karaoke.songbook;

public interface OnUploadListener {
	public void onUploadDone();
	public void onPartUploadDone(int partIndex);
	public void onProgress(int percent);
	public void onFailure();
	public void onCoverIdReady(String coverId);
}
