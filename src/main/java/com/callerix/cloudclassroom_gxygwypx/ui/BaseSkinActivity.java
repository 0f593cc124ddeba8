package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有界面的根类。主题色固定 (MyApplication.THEME)，服务器下发的 theme 不切换皮肤。
 */
public abstract class BaseSkinActivity extends AppCompatActivity {
}
