/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.ioc.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 控件id：IOCView 把 findViewById(value) 的结果写进该字段。 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int value();
}
