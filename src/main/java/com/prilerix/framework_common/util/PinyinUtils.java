/*
 * Converts text to upper-case pinyin without tones and derives a one-letter index key from it,
 * e.g. for grouping names. convertToPinyin drops whitespace, keeps ASCII characters with letters
 * upper-cased, and replaces every other character with its first pinyin reading. getPinyinInitial
 * then takes the first letter of that result.
 */
package com.prilerix.framework_common.util;

import android.text.TextUtils;

/**
 * @Description 用于生成姓名或其他汉字文字的拼音/首字母等
 */
public class PinyinUtils {
      /**
     * 将汉字转换为全拼
     *
     * @param src
     * @return String
     */
    public static String convertToPinyin(String src) {
        char[] t1;
        // src must not be null; an empty string gives an empty result.
        t1 = src.toCharArray();
        String[] t2;
        //设置汉字拼音输出的格式
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat t3 = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        t3.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        t3.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<t1.length;i++) {
            /*
             * 跳过空白字符；ASCII范围内的字符直接添加（小写字母转为大写），
             * 其他字符用拼音转换
             */
            if(Character.isWhitespace(t1[i])){
                continue;
            }
            // A char is never negative, so in effect every character below 127 is kept as is.
            if (((int)t1[i] < 127 && (int)t1[i] > -128)) {
                if((int)t1[i]>=97&&(int)t1[i]<=122){
                    // Lower-case ASCII is upper-cased by subtracting 32, e.g. 'a' (97) becomes 'A'
                    // (65).
                    t1[i]=(char)((int)t1[i]-32);
                }
                sb.append(t1[i]);
                continue;
            }else{
                try {
                    //汉字组成
                    t2 = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
                    // For a character with several readings only the first is used; if the lookup
                    // throws, the character is dropped from the result.
                    sb.append(t2[0]);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }

            }
        }
        return sb.toString();

    }

    /**
     * 返回拼音的首字母，如果不是字母、汉字或空字符串，则返回#
     *
     * @param name
     * @return
     */
    public static String getPinyinInitial(String name) {
        name = PinyinUtils.convertToPinyin(name);
        String pinyinInitial = "";
        if (!TextUtils.isEmpty(name)) {
            pinyinInitial = name.substring(0, 1).toUpperCase();
        }
        // E.g. "abc" gives "A", while "1abc" or "" gives "#".
        if (!pinyinInitial.matches("[A-Z]")) {
            pinyinInitial = "#";
        }
        return pinyinInitial;
    }
}
