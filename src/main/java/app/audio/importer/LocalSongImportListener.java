package app.audio.importer;

/**
 * Receives the result of a local-song import.
 */
public interface LocalSongImportListener {

    /**
     * fileURI is the imported file's path, or null when the audio could not be copied.
     */
    void onLocalSongChosen(String fileURI, boolean fromMusicSearch, boolean fromHumming, boolean fromYoutube, String youtubeVideoID);

    // The separation weights are needed for an import and their download was cancelled.
    void onDatDownloadCancelled();
}
