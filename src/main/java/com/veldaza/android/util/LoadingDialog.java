/*
 * Loading dialog built from a custom style and layout, with an animated image and a message line.
 * show builds a new dialog, stores it in a static field and returns it without displaying it. The
 * focus handler and setLoadingMessage act on that static instance rather than on this, so show
 * must run before them.
 */
package com.veldaza.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaza.android.R;

public class LoadingDialog extends Dialog {

    private Context context = null;
    private static LoadingDialog lodingDialog = null;


    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 得到自定义的progressDialog
     * @param context
     * @return
     */
    public static LoadingDialog show(Context context){
        // Each call replaces the stored instance, so only the latest dialog is reached by
        // setLoadingMessage and the focus handler.
        lodingDialog = new LoadingDialog(context,R.style.CustomProgressDialog);
        //设置布局
        lodingDialog.setContentView(R.layout.customprogressdialog);
        lodingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Because the dialog is not cancelable, the back key cannot dismiss it; the caller has to
        // dismiss it.
        lodingDialog.setCancelable(false);

        return lodingDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (lodingDialog == null){
            return;
        }
        // If the layout lacks loadingImageView, or its background is not an AnimationDrawable,
        // this throws.
        ImageView imageView = (ImageView) lodingDialog.findViewById(R.id.loadingImageView);
        //通过ImageView对象拿到背景显示的AnimationDrawable
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        // The frame animation is started when the window gains focus, not in show.
        animationDrawable.start();
    }

    /**
     * 设置标题
     * @param strTitle
     * @return
     */

    public LoadingDialog setLoadingTitle(String strTitle){
        return lodingDialog;
    }


    /**
     * 设置提示内容
     * @param strMessage
     * @return
     *
     */
    public LoadingDialog setLoadingMessage(String strMessage){
        TextView tvMsg = (TextView)lodingDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }
        return lodingDialog;
    }

}
