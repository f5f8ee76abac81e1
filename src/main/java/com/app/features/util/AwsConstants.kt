/*
 * Gathers the Cognito identity pool and region, the SNS ARNs, the table names and the GCM sender
 * ID that the AWS and messaging code reads.
 */
package com.app.features.util

import com.amazonaws.regions.Regions

object AwsConstants {

    const val AMAZON_COGNITO_IDENTITY_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID"

    val AMAZON_COGNITO_REGION: Regions = Regions.US_EAST_1

    const val AMAZON_SNS_PLATFORM_APPLICATION_ARN = "YOUR_SNS_PLATFORM_APPLICATION_ARN"

    /**
     * A mutable list that starts empty, so its contents can change at runtime.
     */
    val AMAZON_SNS_TOPIC_ARNS = arrayListOf<String>()

    const val AMAZON_SNS_DEFAULT_TOPIC_ARN = "YOUR_SNS_DEFAULT_TOPIC_ARN"

    const val TABLE_NAME = "EasyStopSmokingTable"

    const val YOUTUBE_TABLE_NAME = "YoutubeVideos"

    const val GOOGLE_CLOUD_MESSAGING_SENDER_ID = "YOUR_GCM_SENDER_ID"
}
