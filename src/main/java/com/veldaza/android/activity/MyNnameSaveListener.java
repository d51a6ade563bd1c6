/*
 * Validates the trimmed nickname before asking for confirmation. Example: an entry of three spaces
 * trims to "" and only raises a toast. Anything else opens an alert warning that the nickname can
 * be changed only once.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

class MyNnameSaveListener implements View.OnClickListener {
    final MyNnameActivity activity;

    MyNnameSaveListener(MyNnameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = this.activity.nameEdit.getText().toString().trim();
        if(name.equals("")) {
            Toast.makeText(this.activity, "昵称不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            // The negative button starts the update through MyNnameConfirmListener, and the
            // neutral button just dismisses the dialog.
            new AlertDialog.Builder(this.activity).setTitle("提示").setIcon(R.drawable.ic_detail_base).setMessage(Html.fromHtml("<font color=\'#c30d23\'>您有且仅有一次修改昵称机会!!</font>")).setNegativeButton("确定修改", new MyNnameConfirmListener(this)).setNeutralButton("取消", new MyNnameCancelListener(this)).create().show();
        }
    }
}
