/*
 * Wraps the AWS S3 TransferUtility to download a file into a local folder or upload a file,
 * forwarding each transfer event to one caller-supplied TransferListener. The constructor builds a
 * TransferUtility for the config id and stores it in a static field, so every instance uses the
 * one from the most recently constructed provider. setTransferListener must be called before
 * beginDownload, beginUpload or uploadFile, because both the already-present shortcut and the
 * forwarding listener call mListener directly.
 */
package com.telrevo.karaoke.aws;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.telrevo.karaoke.utils.NetworkUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AWSFileProvider {
    private static final String TAG = "DownloadActivity";
    private static final int INDEX_NOT_CHECKED = -1;
    private static final int DOWNLOAD_SELECTION_REQUEST_CODE = 1;
    private static final int DOWNLOAD_IN_BACKGROUND_SELECTION_REQUEST_CODE = 2;
    private String mFileName = "";
    private String mStrBucketNameByAwsConfigId = null;
    private Context mContext;
    private TransferListener mListener;
    public static Util util;
    public static TransferUtility transferUtility;
    public static int checkedIndex;
    public static List<TransferObserver> observers;

    public AWSFileProvider(Context context, String fileName, int awsConfigId) {
        this.mContext = context;
        // Only the overlays config id yields a bucket name; every other id leaves it null.
        mStrBucketNameByAwsConfigId = awsConfigId == Util.AWS_MIXI_OVERLAYS ? Util.AWS_MIXI_OVERLAYS_BUCKET_NAME : null;
        this.mFileName = fileName;
        util = new Util();
        // Static and shared: constructing another provider replaces the utility used by all
        // existing ones.
        transferUtility = util.getTransferUtility(mContext,awsConfigId);
        checkedIndex = INDEX_NOT_CHECKED;
    }

    public static TransferListener getTransferListener(AWSFileProvider awsFileProvider) {
        return awsFileProvider.mListener;
    }


    public void beginUpload(File file) {
        // The object key is always new_file, so successive uploads through this method target the
        // same key.
        TransferObserver observer = transferUtility.upload("new_file", file);

        observer.setTransferListener(new UploadDownloadListener());

    }

    public void beginDownload(String awsFilePath) {
        File file = new File(awsFilePath + File.separator + mFileName);

        // A file already at the target path is reported as COMPLETED with id 1 and no transfer
        // starts.
        if(file.exists()) {
            mListener.onStateChanged(1, TransferState.COMPLETED);
        } else {
            boolean hasConnection = NetworkUtil.hasConnection(mContext);

            if (!hasConnection) {
                mListener.onError(-1, new NetworkErrorException());
            }
            // The download is started even without a connection
            TransferObserver observer = transferUtility.download(mFileName, file);
            observer.setTransferListener(new UploadDownloadListener());
        }

    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }


    public void setTransferListener(TransferListener listener) {
        this.mListener = listener;
    }


    /**
     * This listener receives notifications during upload/download.
     */
    private class UploadDownloadListener implements TransferListener, Serializable {

        @Override
        public void onError(int id, Exception e) {
            // mListener is read at callback time, so a later setTransferListener redirects events
            // from transfers already running; the caller's listener is notified before the log
            // line.
            AWSFileProvider.getTransferListener(AWSFileProvider.this).onError(id, e);
            Log.e(TAG, "onError: " + id, e);
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            AWSFileProvider.getTransferListener(AWSFileProvider.this).onProgressChanged(id, current, total);
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current));
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            AWSFileProvider.getTransferListener(AWSFileProvider.this).onStateChanged(id, state);
            Log.d(TAG, "onStateChanged: " + id + ", " + state);
        }
    }


    public void uploadFile(String songId, File outputFile) {
        // songId becomes the object key.
        TransferObserver observer = transferUtility.upload(songId, outputFile);

        observer.setTransferListener(new UploadDownloadListener());
    }
}
