package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Prepares index-bar rows: convert fills their pinyin, fillIndexTag their index tags,
 * sortSourceDatas sorts them, and getSortedIndexDatas gathers their distinct tags.
 */
public interface IIndexBarDataHelper {
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> dataList);

    IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> dataList);

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> dataList);

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceList, List<String> tags);
}
