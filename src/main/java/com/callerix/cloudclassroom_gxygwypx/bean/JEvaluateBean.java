package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * course_comment_list answer. is_completed 1 with comment_message: the course must be finished
 * before commenting. verify_status 1 hides the write button. comment_size is the total count.
 */
public class JEvaluateBean extends BaseBean {
  public int is_completed;
  public String comment_message;
  public int verify_status;
  public int comment_size;
  public List<CommentBean> comment;
  public UserComment user_comment;

  /**
   * verify_status 1: the comment is checked and can no longer be changed. is_mine 1: written by
   * the current user. my_comment_like 2 means a dislike.
   */
  public static class CommentBean implements Serializable {
    public String id;
    public String realname;
    public String avatar;
    public String comment;
    public String create_time;
    public int verify_status;
    public int is_mine;
    public int my_comment_like;
  }

  /**
   * The current user's own rating of the course: one score per rating item, each at most
   * max_score.
   */
  public static class UserComment implements Serializable {
    public int max_score;
    public String comment;
    public List<Rating> rating;
  }

  /**
   * Sent back as JSON in the rating parameter, so its fields are those the server reads.
   */
  public static class Rating implements Serializable {
    public String rating_name;
    public int score;
  }
}
