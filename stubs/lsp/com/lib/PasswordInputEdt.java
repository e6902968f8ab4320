// Stand-in for PasswordInputEdt (lsp.com.lib.PasswordInputEdt): a digits-only input of six characters that tells its
// listener the whole code once the sixth is typed.
package lsp.com.lib;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordInputEdt extends AppCompatEditText {

    private static final int NUM_LENGTH = 6;

    private onInputOverListener mOnInputOverListener;

    public interface onInputOverListener {
        void onInputOver(String text);
    }

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUM_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == NUM_LENGTH && mOnInputOverListener != null) {
                    mOnInputOverListener.onInputOver(s.toString());
                }
            }
        });
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        mOnInputOverListener = listener;
    }
}
