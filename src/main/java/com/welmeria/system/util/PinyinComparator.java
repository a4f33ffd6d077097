/*
 * Orders contacts so entries whose sort letter is "#" come after all the others, and otherwise
 * compares names by their pinyin spelling, ignoring case.
 */
package com.welmeria.system.util;

import com.welmeria.system.entity.CommunicationEntity;

import java.util.Comparator;

/**
 * Description：联系人按姓名拼音排序，首字母不是A-Z的（"#"）排在最后
 */
public class PinyinComparator implements Comparator<CommunicationEntity> {

    @Override
    public int compare(CommunicationEntity o1, CommunicationEntity o2) {
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        // The "#" rule decides only when exactly one side is "#"; two "#" entries still compare by
        // pinyin.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return PinyinUtils.getPingYin(o1.true_name).compareToIgnoreCase(PinyinUtils.getPingYin(o2.true_name));
    }
}
