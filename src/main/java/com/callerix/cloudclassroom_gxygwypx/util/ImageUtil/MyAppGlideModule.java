package com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 配置全局的Glide参数
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

}
