/*
 * Confirmation dialog that publishes its OK and cancel buttons and its text view through static
 * fields, so other code can reach them with the static getters. onCreate and onStart point the
 * fields at this instance's views. onStop clears them only if they still belong to this dialog,
 * which leaves another dialog's references intact. getBtnTv works only while the fields are set.
 */
package com.zenvania.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenvania.android.R;

public class NewDialog extends Dialog {
	
	 private static Button btn_ok;//确定按钮
	 private static Button btn_cancel;//取消键
	 private static TextView dialog_tv;//文本
	 private  boolean isShopping=false;
	public NewDialog(Context context) {
		super(context);
	}
	
	public NewDialog(Context context, int themeResId) {
		super(context, themeResId);
		
	}
	
	 public NewDialog(Context context, int themeResId,boolean isShopping) {
	
		super(context, themeResId);
		this.isShopping=isShopping;
	}
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juai_dialog_new);
        
        
        btn_ok=(Button)this.findViewById(R.id.dialog_ok);
        btn_cancel=(Button)this.findViewById(R.id.dialog_cancel);
        dialog_tv=(TextView)this.findViewById(R.id.dialog_tv);
        if(isShopping){
        	 btn_ok.setText("现在去购物");
        	 isShopping=false;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        btn_ok=(Button)this.findViewById(R.id.dialog_ok);
        btn_cancel=(Button)this.findViewById(R.id.dialog_cancel);
        dialog_tv=(TextView)this.findViewById(R.id.dialog_tv);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Comparing with this dialog's own button tells whether another NewDialog has since taken
        // over the static fields.
        if (btn_ok == this.findViewById(R.id.dialog_ok)) {
            btn_ok=null;
            btn_cancel=null;
            dialog_tv=null;
        }
    }
    public static Button getBtnOk() {
		return btn_ok;
	}

	public static Button getBtnCancel() {
		return btn_cancel;
	}

	public static void getBtnTv(String tv){
    	
    	dialog_tv.setText(tv);
    }
    
    
}
