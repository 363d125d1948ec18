// Stand-in for the Tencent Cloud file-ASR SDK (com.tencent.cloud.qcloudasrsdk): where the audio comes from.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudSourceType {
    QCloudSourceTypeUrl, QCloudSourceTypeData
}
