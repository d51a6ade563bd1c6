/*
 * Lets a member rate and comment on a completed deal for one merchant. onCreate shows a loading
 * dialog, reads the merchant and deal from the intent and the member id and password from
 * preferences, then fetches the rating categories on a background thread. When the handler
 * receives them in gradeList, bindListeners fills the three rating labels and wires the submit,
 * back and four minus/plus rating controls. submitComment sends the text, grade and flags to the
 * server; it runs off the UI thread and returns a message string.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.CodeItem;
import app.model.KeyValue;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;

public class CommentActivity extends BaseActivity {
    String password;
    private Intent intent;
    String memberId;
    String merchantName;
    int merchantId;
    int dealId;
    int orderTypeId;
    String traGrade;
    private TextView envLabel;
    private TextView traLabel;
    private TextView cuisineLabel;
    private TextView merchantNameView;
    private ImageView backButton;
    EditText commentContent;
    private Button submitButton;
    private ImageButton merchantDetailButton;
    private ImageView envMinus;
    private ImageView envPlus;
    private ImageView traMinus;
    private ImageView traPlus;
    private ImageView cuisineMinus;
    private ImageView cuisinePlus;
    private ImageView zongheMinus;
    private ImageView zonghePlus;
    EditText envEdit;
    EditText traEdit;
    EditText cuisineEdit;
    EditText zongheEdit;
    private SharedPreferences prefs;
    String envGrade;
    String cuisineGrade;
    /**
     * Each of the four ratings starts at 5 before the user presses a minus or plus control.
     */
    int envScore = 5;
    int traScore = 5;
    int cuisineScore = 5;
    int zongheScore = 5;
    private LoadingDialog progressDialog = null;
    ArrayList gradeList = new ArrayList();
    /**
     * Receives results from LoadCommentsTask and the submit thread; views are only touched from
     * here, on the thread that created the activity.
     */
    final Handler handler = new CommentHandler(this);
    public static RadioButton starRadio1;
    public static RadioButton starRadio2;
    public static RadioButton starRadio3;
    public static RadioButton starRadio4;
    public static RadioButton starRadio5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // The dialog is shown before any view exists and stays up until dismissProgress is called
        // after the grades arrive.
        showProgress();
        this.intent = getIntent();
        this.merchantId = this.intent.getIntExtra("merchantID", -1);
        this.merchantName = this.intent.getStringExtra("merchantName");
        this.dealId = this.intent.getIntExtra("dealID", -1);
        // Defaults to 1 when the caller passes no order type; the value is sent with both the
        // grade and the submit requests.
        this.orderTypeId = this.intent.getIntExtra("orderTypeID", 1);
        this.prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
        this.password = this.prefs.getString("password", null);
        // A member not saved in preferences is sent as "-1", and a missing password as null.
        this.memberId = this.prefs.getString("memberID", "-1");
        loadGradesAsync();
    }

    /**
     * Must run after gradeList holds at least three entries; the first three descriptions become
     * the labels, and a shorter list throws IndexOutOfBoundsException.
     */
    final void bindListeners() {
        findViews();
        // Produces the category description followed by a colon, for example "Service:".
        this.envLabel.setText(new StringBuilder(String.valueOf(((CodeItem) this.gradeList.get(0)).description)).append(":").toString());
        this.traLabel.setText(new StringBuilder(String.valueOf(((CodeItem) this.gradeList.get(1)).description)).append(":").toString());
        this.cuisineLabel.setText(new StringBuilder(String.valueOf(((CodeItem) this.gradeList.get(2)).description)).append(":").toString());
        this.merchantNameView.setText(this.merchantName);
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.merchantNameView.setOnClickListener(new CancelClickListener(this));
        this.merchantDetailButton.setOnClickListener(new MerchantDetailClickListener(this));
        this.envMinus.setOnClickListener(new ProductRatingDecrementListener(this));
        this.envPlus.setOnClickListener(new ProductRatingIncrementListener(this));
        this.traMinus.setOnClickListener(new TasteRatingDecrementListener(this));
        this.traPlus.setOnClickListener(new TasteRatingIncrementListener(this));
        this.cuisineMinus.setOnClickListener(new ServiceRatingDecrementListener(this));
        this.cuisinePlus.setOnClickListener(new ServiceRatingIncrementListener(this));
        this.zongheMinus.setOnClickListener(new DeliveryRatingDecrementListener(this));
        this.zonghePlus.setOnClickListener(new DeliveryRatingIncrementListener(this));
    }

    final void findViews() {
        this.envLabel = (TextView) findViewById(com.veldaza.android.R.id.comment_env);
        this.traLabel = (TextView) findViewById(com.veldaza.android.R.id.comment_tra);
        this.cuisineLabel = (TextView) findViewById(com.veldaza.android.R.id.comment_cursine);
        this.merchantNameView = (TextView) findViewById(com.veldaza.android.R.id.comment_merchant_name);
        this.backButton = (ImageView) findViewById(com.veldaza.android.R.id.comment_page_back);
        this.commentContent = (EditText) findViewById(com.veldaza.android.R.id.comment_content);
        this.submitButton = (Button) findViewById(com.veldaza.android.R.id.comment_submit);
        this.merchantDetailButton = (ImageButton) findViewById(com.veldaza.android.R.id.comment_merchant_detail);
        this.envMinus = (ImageView) findViewById(com.veldaza.android.R.id.env_minus);
        this.envPlus = (ImageView) findViewById(com.veldaza.android.R.id.env_plus);
        this.traMinus = (ImageView) findViewById(com.veldaza.android.R.id.tra_minus);
        this.traPlus = (ImageView) findViewById(com.veldaza.android.R.id.tra_plus);
        this.cuisineMinus = (ImageView) findViewById(com.veldaza.android.R.id.cursine_minus);
        this.cuisinePlus = (ImageView) findViewById(com.veldaza.android.R.id.cursine_plus);
        this.zongheMinus = (ImageView) findViewById(com.veldaza.android.R.id.zonghe_minus);
        this.zonghePlus = (ImageView) findViewById(com.veldaza.android.R.id.zonghe_plus);
        this.envEdit = (EditText) findViewById(com.veldaza.android.R.id.env_edt);
        this.traEdit = (EditText) findViewById(com.veldaza.android.R.id.tra_edt);
        this.cuisineEdit = (EditText) findViewById(com.veldaza.android.R.id.cursine_edt);
        this.zongheEdit = (EditText) findViewById(com.veldaza.android.R.id.zonghe_edt);
    }

    /**
     * Returns the server's payload as a string on SUCCESS and the server's message otherwise, so
     * both outcomes arrive as plain text for the caller to show.
     */
    final String submitComment(String memberId, String password, int dealId, String grade, int agreeFlag, String content) throws Exception {
        Map params = new HashMap();
        params.put("memberID", memberId);
        params.put("password", password);
        // Numeric arguments are sent as their decimal text, for example dealId 42 becomes "42".
        params.put("dealID", new StringBuilder(String.valueOf(dealId)).toString());
        params.put("grade", grade);
        params.put("agree", new StringBuilder(String.valueOf(agreeFlag)).toString());
        params.put("content", content);
        params.put("orderTypeID", String.valueOf(this.orderTypeId));
        KeyValue result = ApiClient.request("comment!saveComment.do", params);
        if ("SUCCESS".equalsIgnoreCase(result.getName())) {
            return result.getExtra().toString();
        }
        return result.getValue();
    }

    /**
     * Builds one CodeItem per element of the returned array; a non-SUCCESS reply gives an empty
     * list, which bindListeners cannot use.
     */
    final ArrayList fetchGrades() throws Exception {
        ArrayList gradeList = new ArrayList();
        Map params = new HashMap();
        params.put("orderTypeID", String.valueOf(this.orderTypeId));
        KeyValue result = ApiClient.request("comment!cateringGrade.do", params);
        if ("SUCCESS".equalsIgnoreCase(result.getName())) {
            // On SUCCESS the payload is cast directly to an array, so a reply with any other shape
            // throws ClassCastException to the caller.
            JSONArray resultArray = (JSONArray) result.getExtra();
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject obj = resultArray.getJSONObject(i);
                gradeList.add(new ApiModels.CodeItem(obj));
            }
        }
        return gradeList;
    }

    /**
     * The request runs on a new thread because ApiClient.request blocks; the task reports back
     * through the handler.
     */
    private void loadGradesAsync() {
        new Thread(new LoadCommentsTask(this)).start();
    }

    /**
     * Nulling the field lets a later showProgress create a new dialog instead of reusing a
     * dismissed one.
     */
    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    private void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialog.show(this);
            this.progressDialog.setLoadingMessage("\u59dd\uff45\u6e6a\u9354\u72ba\u6d47\u6d93\ufffd...");
        }
        this.progressDialog.show();
    }
}
