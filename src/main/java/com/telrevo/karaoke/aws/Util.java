/*
 * getS3Client builds a new S3 client on every call. It reads the pool id from the raw
 * configuration and creates an anonymous Cognito identity client. Both go into a caching
 * credentials provider that signs the S3 client's requests. getTransferUtility wraps that client,
 * adding a default bucket only for the overlays id.
 */
package com.telrevo.karaoke.aws;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.telrevo.karaoke.R;

import org.json.JSONException;

/**
 * S3 access with the Cognito identity pool of res/raw/awsconfiguration_mixivids.json.
 */
public class Util {

    // Config id of the overlays resources (AWSFileProvider, Camera2VideoFragment)
    public static final int AWS_MIXI_OVERLAYS = 1;
    /**
     * Default bucket given to the transfer utility for AWS_MIXI_OVERLAYS.
     */
    public static final String AWS_MIXI_OVERLAYS_BUCKET_NAME = "mixit-overlays";

    public AmazonS3 getS3Client(Context context) {
        AWSConfiguration configuration = new AWSConfiguration(context, R.raw.awsconfiguration_mixivids);
        String poolId;
        try {
            // The pool id is found under CredentialsProvider, then CognitoIdentity, then the entry
            // named by getConfiguration(). A missing key's JSONException is rethrown unchecked, so
            // the caller fails at once.
            poolId = configuration.optJsonObject("CredentialsProvider").getJSONObject("CognitoIdentity")
                    .getJSONObject(configuration.getConfiguration()).getString("PoolId");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Identity and S3 services at the addresses of res/values/urls.xml
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
        identityClient.setEndpoint(context.getString(R.string.aws_cognito_identity_endpoint));
        // The region comes from AwsContants.APP_REGION, while the endpoint set next decides where
        // requests go.
        AmazonS3Client s3 = new AmazonS3Client(new CognitoCachingCredentialsProvider(context, null, poolId, null, null, identityClient, null),
                Region.getRegion(AwsContants.APP_REGION));
        s3.setEndpoint(context.getString(R.string.aws_s3_endpoint));
        // Path-style access puts the bucket name in the request path rather than in the host name.
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return s3;
    }

    public TransferUtility getTransferUtility(Context context, int awsConfigId) {
        // TransferUtility requires the handler to exist first
        TransferNetworkLossHandler.getInstance(context.getApplicationContext());
        TransferUtility.Builder builder = TransferUtility.builder()
                .context(context.getApplicationContext())
                .s3Client(getS3Client(context));
        // Any other id builds without a default bucket.
        if (awsConfigId == AWS_MIXI_OVERLAYS) {
            builder.defaultBucket(AWS_MIXI_OVERLAYS_BUCKET_NAME);
        }
        return builder.build();
    }
}
