package com.pridatec.bettertruckgroup.ui.adapter;

/**
 * 多选的筛选项列表 (PopupScreening 只声明了它的字段)
 */
public class MultiseletAdapter {
}
