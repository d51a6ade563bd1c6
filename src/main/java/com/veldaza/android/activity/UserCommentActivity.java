/*
 * Lists customer comments for one merchant, one page at a time. loadComments shows the progress
 * dialog and starts UserCommentFetchTask on a new thread, and loadMoreInBackground starts
 * UserCommentNextPageTask the same way; fetchComments empties the list it is given and refills it
 * from one page of the server's reply. CommentAdapter renders the comments field through a
 * ViewHolder per row, masking the mobile number when no nickname exists. The load-more footer is
 * added and removed through a flag so the list view never gets it twice.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import com.veldaza.android.activity.ApiResponse;
import app.model.DealComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCommentActivity extends BaseActivity {
    
	TextView footerText;
    ListView listView;
    private ImageButton backButton;
    Handler handler = new UserCommentHandler(this);

    ProgressBar footerProgress;
    private View footerView;
    /**
     * The adapter reads comments live, so the list should only change where the list view can then
     * be told, normally on the UI thread.
     */
    List comments;
    List tempComments;
    int merchantType;
    /**
     * Starts at page 1.
     */
    int pageIndex = 1;

    CommentAdapter commentAdapter;
    private LoadingDialog progressDialog=null;

	Integer merchantId;
	private Intent intent;
	/**
	 * Guards addFooter and removeFooter so the footer is attached at most once and detached only
	 * when present.
	 */
	private boolean footerAdded = false;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_comments_page);  
        MyApplication.getInstance().addActivity(this);
        intent = getIntent();
      
        comments = new ArrayList();
        tempComments = new ArrayList();
        listView = (ListView) findViewById(R.id.listView);
        backButton = (ImageButton) findViewById(R.id.comments_back);

        footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
        footerText = (TextView) footerView.findViewById(R.id.load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.load_bar);  
        
        // merchantID defaults to -1 and merchantType to 1 when the extras are missing.
        merchantId=intent.getIntExtra("merchantID", -1);
        merchantType=intent.getIntExtra("merchantType", 1);
        
        loadComments();

        footerView.setOnClickListener(new UserCommentRefreshListener(this));
        backButton.setOnClickListener(new UserCommentCloseListener(this));	
    }

    public  void loadComments() { 
    	showProgress();
        new Thread(new UserCommentFetchTask(this)).start();
    }

    public  void fetchComments(Integer merchantId,final int pageIndex, final List comments,int merchantType) throws Exception
    {
        // The target list is emptied first, so a failed status, null data or an empty array all
        // leave it empty rather than holding the previous page.
        comments.clear();

         String url="restaurant!newCommentList.do";
        
         // Parameters shadow the fields of the same names, so the caller decides which page,
         // merchant and list are used.
         Map<String,String> params=new HashMap();
         params.put("pageIndex", String.valueOf(pageIndex));
         params.put("merchantID", String.valueOf(merchantId));
         params.put("merchantType", String.valueOf(merchantType));
	    
         // Blocking network call; it must run off the main thread, and JSON or network exceptions
         // go to the caller.
         ApiResponse response=ApiClient.postModel(url, params);
         if("SUCCESS".equalsIgnoreCase(response.getStatus()))
         {  
              // Success data is cast straight to a JSONArray of comment objects, one DealComment
              // each, kept in reply order.
              JSONArray arr=(JSONArray) response.getData(); 
              if(arr!=null&&arr.length()>0)
              {
                   for(int i=0;i<arr.length();i++)
                   {
                       JSONObject obj=arr.getJSONObject(i);
                       DealComment comment=new DealComment(obj);
                       comments.add(comment);
                   }
              }
          }
    }

    final void loadMoreInBackground() { 
        new Thread(new UserCommentNextPageTask(this)).start();
    }

class CommentAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in the tag, skipping the eleven lookups.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(UserCommentActivity.this).inflate(R.layout.user_comments, null);
                holder.userName = (TextView) convertView.findViewById(R.id.user_name);
                holder.scoreRating = (RatingBar) convertView.findViewById(R.id.user_comment_score);
                holder.commentTime = (TextView) convertView.findViewById(R.id.user_comment_time);
                holder.commentContent = (TextView) convertView.findViewById(R.id.user_comment_content);
                holder.environmentScore = (TextView) convertView.findViewById(R.id.user_enviroment_score);
                holder.tasteScore = (TextView) convertView.findViewById(R.id.user_taste_score);
                holder.trafficScore = (TextView) convertView.findViewById(R.id.user_traffic_score);
                holder.replyText = (TextView) convertView.findViewById(R.id.user_comment_reply);  
                holder.name1Label=(TextView) convertView.findViewById(R.id.name1);
                holder.name2Label=(TextView) convertView.findViewById(R.id.name2);
                holder.name3Label=(TextView) convertView.findViewById(R.id.name3);
                
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            DealComment comment = (DealComment) comments.get(position);
            if(!TextUtils.isEmpty(comment.nickname)){
                holder.userName.setText(comment.nickname);
            }else{
                // With no nickname, mobile is shown with positions 3 to 6 replaced by stars, for
                // example abcdefghijk becomes abc****hijk; this needs a non-null mobile of at
                // least seven characters.
                String tel=maskString(comment.mobile,3,7,"*");
                holder.userName.setText(tel);
            }
            // A reply shows only when it is non-empty and display equals 1.
            if(comment.reply!=null && !comment.reply.equals("") && comment.display==1)
            {
                holder.replyText.setVisibility(View.VISIBLE);  
                holder.replyText.setText("商户回复:"+comment.reply);
            }
            else
            {
                // Clearing and hiding are needed because a recycled row may still show the reply
                // of an earlier comment.
                holder.replyText.setText("");
                holder.replyText.setVisibility(View.GONE);
            }
            holder.scoreRating.setRating(comment.agree);
            holder.commentTime.setText(comment.addTime);
            holder.commentContent.setText(comment.content);
            // Concatenation makes setText receive text, not a number it would treat as a resource
            // id.
            holder.environmentScore.setText(""+comment.extra1);
            holder.tasteScore.setText(""+comment.extra2);
            holder.trafficScore.setText(""+comment.extra3);  			
            holder.name1Label.setText(comment.tag1+":");
            holder.name2Label.setText(comment.tag2+":");
            holder.name3Label.setText(comment.tag3+":");
            return convertView;
        }
    }

    class ViewHolder {
    TextView userName;
    RatingBar scoreRating;
    TextView commentTime;
    TextView commentContent;
    TextView environmentScore;
    TextView tasteScore;
    TextView trafficScore;
    TextView replyText;
    TextView name1Label;
    TextView name2Label;
    TextView name3Label;	
   }

  final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = LoadingDialog.show(this);
			progressDialog.setLoadingMessage("正在加载中...");
		} 
    progressDialog.show();
   }

  public void addFooter() {

    // Adding again would attach a second copy of the footer, so the flag is checked first; the
    // text and spinner reset on every call.
    if (!footerAdded) {
        listView.addFooterView(footerView);
        footerAdded=true;
    }
    footerText.setText("更多");
    footerProgress.setVisibility(View.GONE);   
  }

  public void removeFooter() {
    if(footerAdded){
        footerText.setText("更多");
        footerProgress.setVisibility(View.GONE);  
        // Text and spinner are reset before removal so a later addFooter shows the same idle
        // state.
        listView.removeFooterView(footerView);
        footerAdded = false; 
    }
  }

  // Replaces the characters from start up to (not including) len with maskChar.
  public String maskString(String src,int start,int len,String maskChar){
      
      // src must be non-null and at least len long, or substring throws; with len equal to start
      // nothing is masked.
      StringBuffer sb=new StringBuffer();
      sb.append(src.substring(0, start));
      for(int i=start;i<len;i++){
          sb.append(maskChar);
      }
      sb.append(src.substring(len));
      return sb.toString();
  }
}
