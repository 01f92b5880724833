package com.pelbero.obsbot.start.entity;

/**
 * 退出到主页面的事件.
 */
public class QuitToMainPageEvent {
}
