/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.ioc;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入：@ContentView 设置布局，@InjectView 字段取 findViewById 的结果，
 * @OnClick / @OnItemClick 方法绑定为监听。目标类及其父类（android.* / java.* 之前）都处理。
 * 找不到的控件跳过，字段保持原值。
 */
public class IOCView {

	private interface Finder {
		View find(int id);
	}

	/** Activity：先按 @ContentView 设置布局，再从 Activity 查找控件。 */
	public static void injectView(final Activity activity) {
		ContentView cv = findContentView(activity.getClass());
		if (cv != null) {
			activity.setContentView(cv.value());
		}
		inject(activity, new Finder() {
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/** Fragment、ViewHolder 等：从给定的根 View 查找控件。 */
	public static void injectView(Object target, final View root) {
		inject(target, new Finder() {
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private static ContentView findContentView(Class<?> c) {
		for (; c != null && !isFramework(c); c = c.getSuperclass()) {
			ContentView cv = c.getAnnotation(ContentView.class);
			if (cv != null) {
				return cv;
			}
		}
		return null;
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("java.");
	}

	private static void inject(Object target, Finder finder) {
		for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				InjectView iv = f.getAnnotation(InjectView.class);
				if (iv == null) {
					continue;
				}
				View v = finder.find(iv.value());
				if (v == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(target, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc != null) {
					m.setAccessible(true);
					for (int id : oc.value()) {
						View v = finder.find(id);
						if (v != null) {
							v.setOnClickListener(clickListener(target, m));
						}
					}
				}
				OnItemClick oic = m.getAnnotation(OnItemClick.class);
				if (oic != null) {
					m.setAccessible(true);
					for (int id : oic.value()) {
						View v = finder.find(id);
						if (v instanceof AdapterView) {
							((AdapterView<?>) v).setOnItemClickListener(itemClickListener(target, m));
						}
					}
				}
			}
		}
	}

	private static View.OnClickListener clickListener(final Object target, final Method m) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				call(target, m, m.getParameterTypes().length == 0 ? new Object[0] : new Object[] { v });
			}
		};
	}

	private static AdapterView.OnItemClickListener itemClickListener(final Object target, final Method m) {
		return new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				call(target, m, new Object[] { parent, view, position, id });
			}
		};
	}

	private static void call(Object target, Method m, Object[] args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
