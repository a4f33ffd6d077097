/*
 * Converts a string to pinyin one character at a time with pinyin4j. Each Chinese character
 * becomes its first reading in lower case without tone marks, with ü written as v, and any other
 * character is copied unchanged. The readings are joined with no separators.
 */
package com.welmeria.system.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Description：汉字转拼音
 */
public class PinyinUtils {

    /**
     * 汉字转成小写拼音（不带声调，多音字取第一个读音），如 "张三" 得 "zhangsan"；
     * 非汉字原样保留
     */
    public static String getPingYin(String src) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v; for example, 女 becomes "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a character that has no Chinese reading, and the
                // branch below handles that case.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // For a character with several readings, only the first one listed is used.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
