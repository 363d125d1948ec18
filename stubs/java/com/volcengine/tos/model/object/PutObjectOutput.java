/* Stand-in for the Volcengine TOS SDK: the result of an upload that the storage accepted. */
package com.volcengine.tos.model.object;

public class PutObjectOutput {
}
