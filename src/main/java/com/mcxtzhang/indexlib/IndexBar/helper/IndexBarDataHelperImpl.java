/*
 * Turns a list of index beans into uppercase pinyin, a one-letter index tag and a sorted order for
 * an index bar. convert fills the pinyin and fillIndexTag derives the tag from it, so the tag step
 * only works after convert; sortSourceDatas runs both and then sorts the list in place.
 * getSortedIndexDatas then gathers the distinct tags in list order. Each method returns this so
 * calls can be chained, and a null or empty list is left untouched.
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description:默认的汉字转拼音
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    //填充Pinyin
    @Override
    public IIndexBarDataHelper convert(List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> dataList) {
     if (null == dataList || dataList.isEmpty()) {
            return this;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean indexField = dataList.get(i);
            // A fresh builder per item keeps one item's pinyin from running into the next.
            StringBuilder pinyin = new StringBuilder();
            // Items that opt out keep whatever pinyin and tag they already hold; this helper never
            // writes them.
            if (indexField.isNeedToPinyin()) {
                String target = indexField.getTarget();
                for (int j = 0; j < target.length(); j++) {
                    // Uppercasing each character's pinyin is what lets fillIndexTag test the first
                    // character against [A-Z] alone.
                    pinyin.append(Pinyin.toPinyin(target.charAt(j)).toUpperCase());
                }
                indexField.setBaseIndexPinyin(pinyin.toString());
            }
        }
        return this;
    }

    //填充BaseIndexTag
    @Override
    public IIndexBarDataHelper fillIndexTag(List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> dataList) {
       if (null == dataList || dataList.isEmpty()) {
            return this;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean indexField = dataList.get(i);
            if (indexField.isNeedToPinyin()) {
                //拼音已是大写
                String pinyinText = indexField.getBaseIndexPinyin().toString();
                // An empty pinyin gives an empty first character, which fails the letter match and
                // so is tagged "#".
                String first = pinyinText.length() > 0 ? pinyinText.substring(0, 1) : "";
                // For example, pinyin starting with "Z" gets tag "Z", while a target starting with
                // a digit, whose first converted character is not a letter, gets "#".
                if (first.matches("[A-Z]")) {
                    indexField.setBaseIndexTag(first);
                } else {
                    indexField.setBaseIndexTag("#");
                }
            }
        }
        return this;
    }

    //按照字典序排序，
    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> dataList) {
        if (null == dataList || dataList.isEmpty()) {
            return this;
        }
        // Tags are read from the pinyin, so convert must run before fillIndexTag, and both must
        // finish before the comparator reads them.
        convert(dataList);
        fillIndexTag(dataList);
        Collections.sort(dataList, new Comparator<com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean>() {
            @Override
            public int compare(com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean o1, com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean o2) {
                // Items that skip pinyin sort before the rest and keep their order; among the
                // rest, tag "#" sorts after letter tags.
                if (!o1.isNeedToPinyin()) {
                    return o2.isNeedToPinyin() ? -1 : 0;
                } else if (!o2.isNeedToPinyin()) {
                    return 1;

                } else if ("#".equals(o1.getBaseIndexTag()) && !"#".equals(o2.getBaseIndexTag())) {
                    return 1;
                } else if ("#".equals(o2.getBaseIndexTag()) && !"#".equals(o1.getBaseIndexTag())) {
                    return -1;
                } else {
                    // Equal tags fall through to a full pinyin comparison, which orders items
                    // within one letter; for [ZHANG "Z", 123 "#", opted-out item] the result is
                    // [opted-out item, ZHANG, 123].
                    return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
                }
            }
        });
        return this;
    }

    /**
     * The caller's tags list is not cleared, so new tags are appended after any it already holds;
     * run it on the sorted list so tags follow display order.
     */
    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> sourceList, List<String> tags) {
       if (null == sourceList || sourceList.isEmpty()) {
            return this;
        }
        int size = sourceList.size();
        for (int i = 0; i < size; i++) {
            String tag = sourceList.get(i).getBaseIndexTag();
            // contains is a linear scan, so each item costs time proportional to the tags gathered
            // so far.
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return this;
    }
}
