package com.mcxtzhang.indexlib.IndexBar.b;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Prepares index-bar rows: a fills their pinyin, b their index tags, c sorts them, and the
 * two-argument a gathers their distinct tags.
 */
public interface a_2 {
    a_2 a(List<? extends BaseIndexPinyinBean> dataList);

    a_2 b(List<? extends BaseIndexPinyinBean> dataList);

    a_2 c(List<? extends BaseIndexPinyinBean> dataList);

    a_2 a(List<? extends BaseIndexPinyinBean> sourceList, List<String> tags);
}
