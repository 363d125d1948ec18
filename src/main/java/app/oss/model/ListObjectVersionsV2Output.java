/*
 * Holds one page of an object version listing: the request's echo fields, the paging fields
 * nextKeyMarker, nextVersionIdMarker and truncated, and three lists for common prefixes, versions
 * and delete markers. Each field carries its key name in PropertyKey.Named, except requestInfo,
 * which is marked Ignored and set through its setter. Setters return this for chaining, and
 * getters hand out the stored lists themselves.
 */
package app.oss.model;

import app.storage.client.model.RequestInfo;
import app.mapping.annotation.PropertyKey;

import java.util.List;

/**
 * 列举对象版本
 */
public class ListObjectVersionsV2Output {

  /**
   * 请求信息
   */
  @PropertyKey.Ignored
  private RequestInfo requestInfo;

  /**
   * 名称
   */
  @PropertyKey.Named("Name")
  private String name;

  /**
   * 前缀
   */
  @PropertyKey.Named("Prefix")
  private String prefix;

  /**
   * 起始标记
   */
  @PropertyKey.Named("KeyMarker")
  private String keyMarker;

  /**
   * Mapped from VersionIdMarker. It is the version-id partner of keyMarker, just as
   * nextVersionIdMarker sits beside nextKeyMarker.
   */
  @PropertyKey.Named("VersionIdMarker")
  private String versionIdMarker;

  /**
   * 定界符
   */
  @PropertyKey.Named("Delimiter")
  private String delimiter;

  /**
   * 指定编码方式
   */
  @PropertyKey.Named("EncodingType")
  private String encodingType;

  /**
   * 单次返回最大的条目数量
   */
  @PropertyKey.Named("MaxKeys")
  private long maxKeys;

  /**
   * 下一页的起始标记
   */
  @PropertyKey.Named("NextKeyMarker")
  private String nextKeyMarker;

  /**
   * 下一版本ID标记
   */
  @PropertyKey.Named("NextVersionIdMarker")
  private String nextVersionIdMarker;

  /**
   * 是否被截断
   */
  @PropertyKey.Named("IsTruncated")
  private boolean truncated;

  /**
   * 公共前缀
   */
  @PropertyKey.Named("CommonPrefixes")
  private List<CommonPrefix> commonPrefixes;

  /**
   * 对象版本
   */
  @PropertyKey.Named("Versions")
  private List<ObjectVersion> versions;

  /**
   * 删除标记
   */
  @PropertyKey.Named("DeleteMarkers")
  private List<DeleteMarker> deleteMarkers;

  public RequestInfo getRequestInfo() {
    return requestInfo;
  }

  /**
   * requestInfo is set only through this setter in this class; the annotation keeps it out of the
   * named keys.
   */
  public ListObjectVersionsV2Output setRequestInfo(RequestInfo requestInfo) {
    this.requestInfo = requestInfo;
    return this;
  }

  public String getName() {
    return this.name;
  }

  public ListObjectVersionsV2Output setName(String name) {
    this.name = name;
    return this;
  }

  public String getPrefix() {
    return this.prefix;
  }

  public ListObjectVersionsV2Output setPrefix(String prefix) {
    this.prefix = prefix;
    return this;
  }

  public String getKeyMarker() {
    return this.keyMarker;
  }

  public ListObjectVersionsV2Output setKeyMarker(String keyMarker) {
    this.keyMarker = keyMarker;
    return this;
  }

  public String getVersionIdMarker() {
    return this.versionIdMarker;
  }

  public ListObjectVersionsV2Output setVersionIdMarker(String versionIdMarker) {
    this.versionIdMarker = versionIdMarker;
    return this;
  }

  public String getDelimiter() {
    return this.delimiter;
  }

  public ListObjectVersionsV2Output setDelimiter(String delimiter) {
    this.delimiter = delimiter;
    return this;
  }

  public String getEncodingType() {
    return this.encodingType;
  }

  public ListObjectVersionsV2Output setEncodingType(String encodingType) {
    this.encodingType = encodingType;
    return this;
  }

  /**
   * Primitive long, so 0 when never set.
   */
  public long getMaxKeys() {
    return this.maxKeys;
  }

  public ListObjectVersionsV2Output setMaxKeys(long maxKeys) {
    this.maxKeys = maxKeys;
    return this;
  }

  /**
   * Read together with getNextVersionIdMarker. The class keeps the two as separate fields, and
   * nothing here ties one to the other.
   */
  public String getNextKeyMarker() {
    return this.nextKeyMarker;
  }

  public ListObjectVersionsV2Output setNextKeyMarker(String nextKeyMarker) {
    this.nextKeyMarker = nextKeyMarker;
    return this;
  }

  public String getNextVersionIdMarker() {
    return this.nextVersionIdMarker;
  }

  public ListObjectVersionsV2Output setNextVersionIdMarker(String nextVersionIdMarker) {
    this.nextVersionIdMarker = nextVersionIdMarker;
    return this;
  }

  /**
   * Primitive boolean, so false when never set.
   */
  public boolean isTruncated() {
    return this.truncated;
  }

  public ListObjectVersionsV2Output setTruncated(boolean truncated) {
    this.truncated = truncated;
    return this;
  }

  /**
   * Lists are stored and returned by reference, and any of them may be null when never set, so
   * check before iterating.
   */
  public List<CommonPrefix> getCommonPrefixes() {
    return this.commonPrefixes;
  }

  public ListObjectVersionsV2Output setCommonPrefixes(List<CommonPrefix> commonPrefixes) {
    this.commonPrefixes = commonPrefixes;
    return this;
  }

  public List<ObjectVersion> getVersions() {
    return this.versions;
  }

  public ListObjectVersionsV2Output setVersions(List<ObjectVersion> versions) {
    this.versions = versions;
    return this;
  }

  /**
   * Delete markers are held in a list apart from versions, so a caller that wants every entry of
   * the page must read both.
   */
  public List<DeleteMarker> getDeleteMarkers() {
    return this.deleteMarkers;
  }

  public ListObjectVersionsV2Output setDeleteMarkers(List<DeleteMarker> deleteMarkers) {
    this.deleteMarkers = deleteMarkers;
    return this;
  }

  @Override
  public String toString() {
    // Lists print through their own toString, so no Arrays helper is needed. The labels are
    // versionIDMarker and nextVersionIDMarker, spelled with ID, which matters when searching logs.
    return "ListObjectVersionsV2Output{" +
      "requestInfo=" + requestInfo +
      ", name='" + name + '\'' +
      ", prefix='" + prefix + '\'' +
      ", keyMarker='" + keyMarker + '\'' +
      ", versionIDMarker='" + versionIdMarker + '\'' +
      ", delimiter='" + delimiter + '\'' +
      ", encodingType='" + encodingType + '\'' +
      ", maxKeys=" + maxKeys +
      ", nextKeyMarker='" + nextKeyMarker + '\'' +
      ", nextVersionIDMarker='" + nextVersionIdMarker + '\'' +
      ", isTruncated=" + truncated +
      ", commonPrefixes=" + commonPrefixes +
      ", versions=" + versions +
      ", deleteMarkers=" + deleteMarkers +
      '}';
  }
}
