package com.telrevo.karaoke.aws;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.telrevo.karaoke.R;

/**
 * S3 access with the Cognito identity pool of res/raw/awsconfiguration_mixivids.json.
 */
public class Util {

    // Config id of the overlays resources (AWSFileProvider, Camera2VideoFragment)
    public static final int AWS_MIXI_OVERLAYS = 1;
    public static final String AWS_MIXI_OVERLAYS_BUCKET_NAME = "mixit-overlays";

    public AmazonS3 getS3Client(Context context) {
        AWSConfiguration configuration = new AWSConfiguration(context, R.raw.awsconfiguration_mixivids);
        return new AmazonS3Client(new CognitoCachingCredentialsProvider(context, configuration), Region.getRegion(AwsContants.APP_REGION));
    }

    public TransferUtility getTransferUtility(Context context, int awsConfigId) {
        TransferUtility.Builder builder = TransferUtility.builder()
                .context(context.getApplicationContext())
                .s3Client(getS3Client(context));
        if (awsConfigId == AWS_MIXI_OVERLAYS) {
            builder.defaultBucket(AWS_MIXI_OVERLAYS_BUCKET_NAME);
        }
        return builder.build();
    }
}
