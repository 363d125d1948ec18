/*
 * Holds the result of a fetch call. Only etag carries a PropertyKey.Named key; requestInfo,
 * versionId and the two ssec fields are marked Ignored and are set through their setters. Each
 * setter returns this for chaining.
 */
package app.oss.model;

import app.storage.client.model.RequestInfo;
import app.mapping.annotation.PropertyKey;

/**
 * 获取Object
 */
public class FetchObjectOutput {

  /**
   * 请求信息
   */
  @PropertyKey.Ignored
  private RequestInfo requestInfo;

  /**
   * 对象版本ID
   */
  @PropertyKey.Ignored
  private String versionId;

  /**
   * 对象ETag
   */
  @PropertyKey.Named("ETag")
  private String etag;

  /**
   * Marked Ignored like ssecKeyMd5, so in this class it is assigned only through setSsecAlgorithm.
   */
  @PropertyKey.Ignored
  private String ssecAlgorithm;

  @PropertyKey.Ignored
  private String ssecKeyMd5;

  public RequestInfo getRequestInfo() {
    return requestInfo;
  }

  public FetchObjectOutput setRequestInfo(RequestInfo requestInfo) {
    this.requestInfo = requestInfo;
    return this;
  }

  public String getVersionId() {
    return this.versionId;
  }

  public FetchObjectOutput setVersionId(String versionId) {
    this.versionId = versionId;
    return this;
  }

  public String getEtag() {
    return this.etag;
  }

  public FetchObjectOutput setEtag(String etag) {
    this.etag = etag;
    return this;
  }

  public String getSsecAlgorithm() {
    return this.ssecAlgorithm;
  }

  public FetchObjectOutput setSsecAlgorithm(String ssecAlgorithm) {
    this.ssecAlgorithm = ssecAlgorithm;
    return this;
  }

  public String getSsecKeyMd5() {
    return this.ssecKeyMd5;
  }

  public FetchObjectOutput setSsecKeyMd5(String ssecKeyMd5) {
    this.ssecKeyMd5 = ssecKeyMd5;
    return this;
  }

  @Override
  public String toString() {
    // The labels versionID and ssecKeyMD5 differ in case from the field names, which matters when
    // matching log output.
    return "FetchObjectOutput{" +
      "requestInfo=" + requestInfo +
      ", versionID='" + versionId + '\'' +
      ", etag='" + etag + '\'' +
      ", ssecAlgorithm='" + ssecAlgorithm + '\'' +
      ", ssecKeyMD5='" + ssecKeyMd5 + '\'' +
      '}';
  }
}
