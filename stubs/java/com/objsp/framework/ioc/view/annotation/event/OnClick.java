/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.ioc.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 方法 m(View) 成为这些控件的点击监听。 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
