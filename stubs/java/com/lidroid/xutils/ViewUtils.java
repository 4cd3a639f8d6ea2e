/*
 * 替身: xUtils 2 的 ViewUtils (原库不可获得)。按 @ViewInject 查找控件并赋给字段,
 * 按 @OnClick 把控件的点击交给标注的方法 (参数为 View)。
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(final Object handler, View view) {
		try {
			for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					if (inject != null) {
						field.setAccessible(true);
						// Unlike xUtils 2, which logs injection errors and skips a field whose id
						// finds no view, this stub assigns null and throws RuntimeException.
						field.set(handler, view.findViewById(inject.value()));
					}
				}
				for (final Method method : c.getDeclaredMethods()) {
					OnClick click = method.getAnnotation(OnClick.class);
					if (click == null) {
						continue;
					}
					method.setAccessible(true);
					for (int id : click.value()) {
						View target = view.findViewById(id);
						if (target != null) {
							target.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										method.invoke(handler, v);
									} catch (Exception e) {
										throw new RuntimeException(e);
									}
								}
							});
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
