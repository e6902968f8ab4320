/*
 * Scores a password by how many character classes it contains, then paints up to three strength
 * bars and a tip label inside a parent view that the implementer supplies. getPasswordStrength is
 * static and touches no views. setPasswordStrengthStatus calls it, then finds the bars and the tip
 * by id and skips any the layout lacks, so a screen can show only some of them.
 */
package com.weltedor.tools.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltedor.tools.R;

/**
 * 密码强度检查意图
 * 强度等级为密码中出现的字符种类数（数字、字母、其他符号），0-3，3 为强
 * 界面中可放置 id 为 v_password_strength_low / v_password_strength_middle / v_password_strength_high
 * 的三个色块和 tv_password_strength_tips 文字，按等级点亮
 */
public interface CheckPasswordStrengthAction {

    /**
     * 包含强度展示控件的父布局
     */
    ViewGroup getPasswordStrengthView();

    /**
     * 计算密码强度等级
     */
    static int getPasswordStrength(String password) {
        // Null or empty scores 0, which later turns every bar to the none colour and sets an empty
        // tip.
        if (password == null || password.length() == 0) {
            return 0;
        }
        boolean hasDigit = false;
        boolean hasLetter = false;
        boolean hasOther = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only ASCII digits and letters are counted as such; spaces, non-Latin letters and
            // every other character set hasOther.
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else {
                hasOther = true;
            }
        }
        // Example: "abc123" has letters and digits, so it scores 2; "abc12!" adds a symbol and
        // scores 3.
        return (hasDigit ? 1 : 0) + (hasLetter ? 1 : 0) + (hasOther ? 1 : 0);
    }

    /**
     * 计算密码强度并更新强度展示
     *
     * @return 强度等级 0-3
     */
    default int setPasswordStrengthStatus(String password) {
        int rank = getPasswordStrength(password);
        ViewGroup parent = getPasswordStrengthView();
        // Without a parent view the rank is still computed and returned, so the score works even
        // when nothing is shown.
        if (parent == null) {
            return rank;
        }
        int[] ids = {R.id.v_password_strength_low, R.id.v_password_strength_middle, R.id.v_password_strength_high};
        int[] colors = {R.color.c_password_strength_low, R.color.c_password_strength_middle, R.color.c_password_strength_high};
        // For rank 2, bars 0 and 1 take the middle colour and bar 2 takes the none colour. At rank
        // 0 no bar reads colors, so the index rank - 1 can never be negative.
        for (int i = 0; i < ids.length; i++) {
            View view = parent.findViewById(ids[i]);
            if (view != null) {
                // 等级为 n 时点亮前 n 块，颜色取当前等级的颜色
                view.setBackgroundColor(ContextCompat.getColor(parent.getContext(),
                        i < rank ? colors[rank - 1] : R.color.c_password_strength_none));
            }
        }
        TextView tips = parent.findViewById(R.id.tv_password_strength_tips);
        if (tips != null) {
            // Indexed directly by rank, which can only be 0 to 3, so these four entries cover
            // every value.
            String[] texts = {"", "弱", "中", "强"};
            tips.setText(texts[rank]);
        }
        return rank;
    }
}
