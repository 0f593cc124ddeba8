package com.callerix.cloudclassroom_gxygwypx.util;

/**
 * Home 键监听。维护页 (MaintenancePageActivity) 保留了一个这种类型的字段，但从不创建或启动它，
 * 所以这里没有任何行为。
 */
public class HomeListener {
}
