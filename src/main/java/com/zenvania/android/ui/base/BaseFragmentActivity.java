package com.zenvania.android.ui.base;

/**
 * 孕期版 FragmentActivity 页面基类:BaseActivity 本身已是 FragmentActivity(头部工具条、加载框、网络错误回调、页面跳转)
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
