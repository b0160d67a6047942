/*
 * Search operations: keyword hints and suggestion words, including home-screen variants, plus
 * keyword and typed-input searches paged by current page and page count.
 */
package com.pritera.interfaces;

public interface SearchBao {
    /*关键字查询*/
    void KeywordHint(String keyword);

    void HomeSecondKeywordHint(String keyword);

    /*关键字搜索*/
    void KeywordSearch(String keyword, String type, String city, String currentPage, String pgCount);

    /*关键字联想词*/
    void KeywordHint2(String keyword);

    void HomeSecondKeywordHint2(String keyword);

    /*输入关键字搜索*/
    void QuickSearch(String key, String city, String type, String con, String currentPage, String pgCount);
}
