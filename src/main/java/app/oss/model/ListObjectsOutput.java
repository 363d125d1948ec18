/*
 * Holds one page of an object listing. Each field carries its external key name in
 * PropertyKey.Named, except requestInfo, which is marked PropertyKey.Ignored and is set through
 * its own setter. Every setter returns this, so calls can be chained. Getters return the stored
 * references, including the arrays, without copying. The class is marked @Deprecated.
 */
package app.oss.model;

import app.storage.client.model.RequestInfo;
import app.mapping.annotation.PropertyKey;

import java.util.Arrays;

/**
 * 列举桶内对象
 */
@Deprecated
public class ListObjectsOutput {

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
  @PropertyKey.Named("Marker")
  private String marker;

  /**
   * 单次返回最大的条目数量
   */
  @PropertyKey.Named("MaxKeys")
  private long maxKeys;

  /**
   * 下一页的起始标记
   */
  @PropertyKey.Named("NextMarker")
  private String nextMarker;

  /**
   * 定界符
   */
  @PropertyKey.Named("Delimiter")
  private String delimiter;

  /**
   * 是否被截断
   */
  @PropertyKey.Named("IsTruncated")
  private boolean truncated;

  /**
   * 指定编码方式
   */
  @PropertyKey.Named("EncodingType")
  private String encodingType;

  /**
   * 公共前缀
   */
  @PropertyKey.Named("CommonPrefixes")
  private CommonPrefix[] commonPrefixes;

  /**
   * Object数组
   */
  @PropertyKey.Named("Contents")
  private ObjectContent[] contents;

  public RequestInfo getRequestInfo() {
    return requestInfo;
  }

  /**
   * In this class requestInfo is assigned only here, because the annotation keeps it out of the
   * named keys.
   */
  public ListObjectsOutput setRequestInfo(RequestInfo requestInfo) {
    this.requestInfo = requestInfo;
    return this;
  }

  public String getName() {
    return this.name;
  }

  public ListObjectsOutput setName(String name) {
    this.name = name;
    return this;
  }

  public String getPrefix() {
    return this.prefix;
  }

  public ListObjectsOutput setPrefix(String prefix) {
    this.prefix = prefix;
    return this;
  }

  public String getMarker() {
    return this.marker;
  }

  public ListObjectsOutput setMarker(String marker) {
    this.marker = marker;
    return this;
  }

  /**
   * maxKeys is a primitive long, so a value that was never set reads as 0, not null.
   */
  public long getMaxKeys() {
    return this.maxKeys;
  }

  public ListObjectsOutput setMaxKeys(long maxKeys) {
    this.maxKeys = maxKeys;
    return this;
  }

  public String getNextMarker() {
    return this.nextMarker;
  }

  public ListObjectsOutput setNextMarker(String nextMarker) {
    this.nextMarker = nextMarker;
    return this;
  }

  public String getDelimiter() {
    return this.delimiter;
  }

  public ListObjectsOutput setDelimiter(String delimiter) {
    this.delimiter = delimiter;
    return this;
  }

  /**
   * Primitive boolean, so false when never set.
   */
  public boolean isTruncated() {
    return this.truncated;
  }

  public ListObjectsOutput setTruncated(boolean truncated) {
    this.truncated = truncated;
    return this;
  }

  public String getEncodingType() {
    return this.encodingType;
  }

  public ListObjectsOutput setEncodingType(String encodingType) {
    this.encodingType = encodingType;
    return this;
  }

  /**
   * Returns the same array that was stored, so changes to its elements show up in this object. It
   * may be null when never set.
   */
  public CommonPrefix[] getCommonPrefixes() {
    return this.commonPrefixes;
  }

  public ListObjectsOutput setCommonPrefixes(CommonPrefix[] commonPrefixes) {
    this.commonPrefixes = commonPrefixes;
    return this;
  }

  public ObjectContent[] getContents() {
    return this.contents;
  }

  /**
   * Stored by reference; later changes to the caller's array show up here.
   */
  public ListObjectsOutput setContents(ObjectContent[] contents) {
    this.contents = contents;
    return this;
  }

  @Override
  public String toString() {
    // Arrays go through Arrays.toString, because concatenating an array directly prints only its
    // type and hash; a null array prints as null. The truncated field is labelled isTruncated,
    // matching its getter.
    return "ListObjectsOutput{" +
      "requestInfo=" + requestInfo +
      ", name='" + name + '\'' +
      ", prefix='" + prefix + '\'' +
      ", marker='" + marker + '\'' +
      ", maxKeys=" + maxKeys +
      ", nextMarker='" + nextMarker + '\'' +
      ", delimiter='" + delimiter + '\'' +
      ", isTruncated=" + truncated +
      ", encodingType='" + encodingType + '\'' +
      ", commonPrefixes=" + Arrays.toString(commonPrefixes) +
      ", contents=" + Arrays.toString(contents) +
      '}';
  }
}
