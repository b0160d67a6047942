/*
 * Bundles a list of individual comments with summary scores and a total comment count. The scores
 * and the count are kept as strings, so any arithmetic on them needs parsing by the caller. The
 * three constructors fill different subsets of these fields.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentsInfo implements Serializable
{

    private static final long serialVersionUID = 1L;
    private String sum_point;//总分数
    private String sum_one;// 上课效果
    private String sum_two;// 老师守时
    private String sum_three;//个人着装，礼仪程度
    private String comment_num;//总评论数
    private ArrayList<CommentInfo> commentInfos;//评论集合

    /**
     * The list comes first in the argument order. The five strings follow: total score, the three
     * category scores in field order, then the count.
     */
    public CommentsInfo(ArrayList<CommentInfo> commentInfos, String sum_point, String sum_one,
                        String sum_two, String sum_three, String comment_num)
    {
        super();
        this.commentInfos = commentInfos;
        this.sum_point = sum_point;
        this.sum_one = sum_one;
        this.sum_two = sum_two;
        this.sum_three = sum_three;
        this.comment_num = comment_num;
    }

    public String getSum_point()
    {
        return sum_point;
    }

    public void setSum_point(String sum_point)
    {
        this.sum_point = sum_point;
    }

    public String getSum_one()
    {
        return sum_one;
    }

    public void setSum_one(String sum_one)
    {
        this.sum_one = sum_one;
    }

    public String getSum_two()
    {
        return sum_two;
    }

    public void setSum_two(String sum_two)
    {
        this.sum_two = sum_two;
    }

    public String getSum_three()
    {
        return sum_three;
    }

    public void setSum_three(String sum_three)
    {
        this.sum_three = sum_three;
    }

    public String getComment_num()
    {
        return comment_num;
    }

    public void setComment_num(String comment_num)
    {
        this.comment_num = comment_num;
    }

    public ArrayList<CommentInfo> getCommentInfos()
    {
        return commentInfos;
    }

    public void setCommentInfos(ArrayList<CommentInfo> commentInfos)
    {
        this.commentInfos = commentInfos;
    }

    /**
     * Leaves every field null, including the comment list.
     */
    public CommentsInfo()
    {
    }

    /**
     * Only the list is set; every summary string stays null until its setter runs.
     */
    public CommentsInfo(ArrayList<CommentInfo> commentInfos)
    {
        super();
        this.commentInfos = commentInfos;
    }

}
