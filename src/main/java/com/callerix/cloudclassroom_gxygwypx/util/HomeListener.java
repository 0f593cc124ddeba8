package com.callerix.cloudclassroom_gxygwypx.util;

/**
 * Home 键监听。检修页只声明了这个字段，没有创建也没有调用，所以这里不需要任何成员。
 */
public class HomeListener {
}
