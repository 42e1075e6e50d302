/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.images.core.listener;

/** 图片下载进度监听：即 universal-image-loader 的同名接口 onProgressUpdate(uri, view, current, total)。 */
public interface ImageLoadingProgressListener
		extends com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
}
