// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): the settings a picker Builder collects.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;

public class PickerOptions {
    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeSubmitCancel = 17;
    public boolean cancelable = true;
    public boolean isDialog = false;
    public ViewGroup decorView;
    public int layoutRes = 0;
    public CustomListener customListener;
}
