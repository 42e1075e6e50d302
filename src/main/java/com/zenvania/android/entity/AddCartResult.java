package com.zenvania.android.entity;

/**
 * 加入/修改购物车的结果：result 为 "0" 成功，其他为库存不足
 */
public class AddCartResult extends ServerJson {
}
