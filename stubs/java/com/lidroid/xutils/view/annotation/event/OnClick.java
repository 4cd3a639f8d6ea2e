/*
 * 替身: xUtils 2 的点击事件注解 (原库不可获得)。方法上标注控件 id, 由 ViewUtils.inject 绑定点击。
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
