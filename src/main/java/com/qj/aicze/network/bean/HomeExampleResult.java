/*
 * HomeExampleResult: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class HomeExampleResult extends HomeExampleBean {
}
