package com.pelbero.obsbot.base;

/**
 * 这个类，只作为包结构讲解
 * <p>
 * base 主要是作为基类，让其他业务继承
 * base.adapter 配置一些调用的adapter
 *
 */
public final class BaseMarker {
}
