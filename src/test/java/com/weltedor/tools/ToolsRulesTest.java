/*
 * Checks the shared rules of com.weltedor.tools under Robolectric: password strength scoring and
 * the three strength bars, the input manager that enables a main button, the regex validators, the
 * regex input filters of RegexEditText, and the click throttling of SingleClickAspect. Each test
 * builds its own views or objects, so no state carries between tests; the throttling test drives
 * the aspect directly with proxy join points instead of woven code.
 */
package com.weltedor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltedor.tools.action.CheckPasswordStrengthAction;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.aop.SingleClickAspect;
import com.weltedor.tools.manager.InputTextManager;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.widget.view.RegexEditText;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules com.weltedor.tools holds that jobs rest on: password strength (register), the input manager enabling
 * the main button (login, register, reset password), the regex checks and input filters (phone, name, bank card,
 * ID card), and the single-click interval of {@link SingleClickAspect}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolsRulesTest {

    @Test
    public void passwordStrengthCountsCharacterKindsAndLightsTheBars() {
        // The expected scores rise by one for each added kind of character, so the empty string
        // scores 0, letters of both cases still score 1, letters with digits score 2, and letters,
        // digits and symbols together score 3.
        assertEquals(0, CheckPasswordStrengthAction.getPasswordStrength(""));
        assertEquals(1, CheckPasswordStrengthAction.getPasswordStrength("12345678"));
        assertEquals(1, CheckPasswordStrengthAction.getPasswordStrength("abcdEFGH"));
        assertEquals(2, CheckPasswordStrengthAction.getPasswordStrength("abc12345"));
        assertEquals(3, CheckPasswordStrengthAction.getPasswordStrength("abc123_!"));

        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        View low = bar(parent, R.id.v_password_strength_low);
        View middle = bar(parent, R.id.v_password_strength_middle);
        View high = bar(parent, R.id.v_password_strength_high);
        TextView tips = new TextView(parent.getContext());
        tips.setId(R.id.tv_password_strength_tips);
        parent.addView(tips);
        // A zero-argument lambda is accepted, so the action has one abstract method, here handing
        // back parent; setPasswordStrengthStatus runs on the instance and finds the bars and the
        // tips text by id inside that parent.
        CheckPasswordStrengthAction action = () -> parent;

        assertEquals(2, action.setPasswordStrengthStatus("abc12345"));
        assertEquals("中", tips.getText().toString());
        // At strength 2 the lower two bars share the middle colour and the top bar keeps the none
        // colour.
        int lit = color(R.color.c_password_strength_middle);
        assertEquals(lit, colorOf(low));
        assertEquals(lit, colorOf(middle));
        assertEquals(color(R.color.c_password_strength_none), colorOf(high));

        assertEquals(3, action.setPasswordStrengthStatus("abc123_!"));
        assertEquals("强", tips.getText().toString());
        assertEquals(color(R.color.c_password_strength_high), colorOf(high));
        // Strength 0 clears the tips text and resets even the lowest bar, so each call repaints
        // every bar, not only the newly lit ones.
        assertEquals(0, action.setPasswordStrengthStatus(""));
        assertEquals("", tips.getText().toString());
        assertEquals(color(R.color.c_password_strength_none), colorOf(low));
    }

    @Test
    public void inputManagerEnablesTheMainButtonOnlyWhenEveryFieldHasText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText phone = new EditText(activity);
        EditText code = new EditText(activity);
        Button submit = new Button(activity);
        // The button is judged as soon as build returns, which is why it is already disabled
        // before any text is typed.
        InputTextManager manager = InputTextManager.with(activity).setMain(submit).addView(phone).addView(code).build();
        assertFalse("both empty", submit.isEnabled());

        phone.setText("13800000001");
        assertFalse("code still empty", submit.isEnabled());
        code.setText("123456");
        assertTrue(submit.isEnabled());
        assertTrue(manager.isEnabled());
        // Clearing a field disables the button again, so the state is recomputed on every text
        // change, not only set once.
        code.setText("");
        assertFalse("cleared again", submit.isEnabled());

        // a listener decides once every field has text
        manager.setListener(m -> phone.getText().length() == 11);
        // The listener only looks at phone, so a four-digit code still enables the button once
        // both fields are non-empty.
        code.setText("1234");
        assertTrue(submit.isEnabled());
        // A seven-digit phone makes the listener return false, which disables the button even
        // though every field has text.
        phone.setText("1380000");
        assertFalse(submit.isEnabled());

        // After removal, clearing code no longer disables the button, and an eleven-digit phone is
        // enough to enable it.
        manager.removeViews(code);
        code.setText("");
        phone.setText("13800000001");
        assertTrue("a removed field no longer counts", submit.isEnabled());
    }

    @Test
    public void regexChecks() {
        assertTrue(RegexUtils.isMobileSimple("13800000001"));
        assertFalse(RegexUtils.isMobileSimple("23800000001"));
        assertFalse(RegexUtils.isMobileSimple("1380000000"));
        assertTrue(RegexUtils.isName("张三"));
        assertTrue(RegexUtils.isName("阿依古丽·买买提"));
        assertFalse("one character", RegexUtils.isName("张"));
        assertFalse(RegexUtils.isName("Tom"));
        assertTrue(RegexUtils.isBankCard("6222020200112233445"));
        assertFalse(RegexUtils.isBankCard("62220202001"));

        // An empty string means the number passed; the lowercase check character is accepted here.
        assertEquals("", RegexUtils.detailedCheckIdCard("11010519491231002x"));
        // A blank string gets the same prompt message as no input at all, so the input is trimmed
        // or checked for blanks before the other checks.
        assertEquals("请输入身份证号码", RegexUtils.detailedCheckIdCard(" "));
        assertEquals("身份证号码长度应为18位", RegexUtils.detailedCheckIdCard("110105491231002"));
        assertEquals("身份证号码校验位错误", RegexUtils.detailedCheckIdCard("110105194912310021"));
        assertEquals("身份证号码地区编码错误", RegexUtils.detailedCheckIdCard("00010519491231002X"));
        assertEquals("身份证号码出生日期无效", RegexUtils.detailedCheckIdCard("110105194902300021"));
    }

    @Test
    public void regexEditTextRefusesInputThatBreaksItsRule() {
        RegexEditText mobile = new RegexEditText(RuntimeEnvironment.getApplication());
        mobile.setInputRegex(RegexEditText.REGEX_MOBILE);
        assertEquals(InputType.TYPE_CLASS_NUMBER, mobile.getInputType());
        // Text appended through getText goes through the view's input filters, so a rejected
        // change leaves the content exactly as it was.
        mobile.getText().append("2");
        assertEquals("must start with 1", "", mobile.getText().toString());
        // Ten digits starting with 1 pass, then one more makes eleven; the twelfth digit on the
        // next append is refused.
        mobile.getText().append("1380000000");
        mobile.getText().append("1");
        assertEquals("13800000001", mobile.getText().toString());
        mobile.getText().append("2");
        assertEquals("at most 11 digits", "13800000001", mobile.getText().toString());
        mobile.getText().clear();
        assertEquals("deleting is always allowed", "", mobile.getText().toString());

        RegexEditText count = new RegexEditText(RuntimeEnvironment.getApplication());
        count.setInputRegex(RegexEditText.REGEX_COUNT);
        count.getText().append("0");
        assertEquals("no leading zero", "", count.getText().toString());
        count.getText().append("10");
        // Inserting at position 0 is filtered like an append, so "10" cannot become "010".
        count.getText().insert(0, "0");
        assertEquals("10", count.getText().toString());

        RegexEditText nonNull = new RegexEditText(RuntimeEnvironment.getApplication());
        nonNull.setInputRegex(RegexEditText.REGEX_NONNULL);
        // The whole appended chunk is rejected because of the space, not just the space itself.
        nonNull.getText().append("ab c");
        assertEquals("no spaces", "", nonNull.getText().toString());
        nonNull.getText().append("abc");
        assertEquals("abc", nonNull.getText().toString());
    }

    @Test
    public void singleClickRunsOncePerIntervalForTheSameMethodAndArguments() throws Throwable {
        // Reads the 300 ms interval from the annotation on clicked, so the test follows whatever
        // value that annotation holds.
        SingleClick rule = ToolsRulesTest.class.getDeclaredMethod("clicked", View.class).getAnnotation(SingleClick.class);
        SingleClickAspect aspect = new SingleClickAspect();
        AtomicInteger runs = new AtomicInteger();

        // Two join points with the same method name and argument count as one click; the second
        // proceeds within the interval and is dropped.
        aspect.aroundJoinPoint(joinPoint(runs, "onClick", "view1"), rule);
        aspect.aroundJoinPoint(joinPoint(runs, "onClick", "view1"), rule);
        assertEquals("second click within 300 ms dropped", 1, runs.get());

        // A different argument or a different method name is a separate key, so each first call
        // proceeds.
        aspect.aroundJoinPoint(joinPoint(runs, "onClick", "view2"), rule);
        assertEquals("another view is another click", 2, runs.get());
        aspect.aroundJoinPoint(joinPoint(runs, "onSubmit", "view2"), rule);
        assertEquals("another method too", 3, runs.get());

        // Waits the interval plus 50 ms, here 350 ms, so the repeated onSubmit on view2 is no
        // longer within the window.
        Thread.sleep(rule.value() + 50);
        aspect.aroundJoinPoint(joinPoint(runs, "onSubmit", "view2"), rule);
        assertEquals("after the interval it runs again", 4, runs.get());
        assertEquals("the default interval", 1000,
                ToolsRulesTest.class.getDeclaredMethod("defaultClick").getAnnotation(SingleClick.class).value());
    }

    @SingleClick(300)
    private void clicked(View view) {
    }

    @SingleClick
    private void defaultClick() {
    }

    // ------------------------------------------------------------------------------------ helpers

    /** A join point for method {@code name} of this class with one argument, counting proceed() calls. */
    private static ProceedingJoinPoint joinPoint(AtomicInteger runs, String name, Object arg) {
        // The signature proxy only answers getDeclaringType and getName; every other method
        // returns null, which a proxy turns into a NullPointerException for methods with a
        // primitive return type.
        CodeSignature signature = (CodeSignature) Proxy.newProxyInstance(ToolsRulesTest.class.getClassLoader(),
                new Class<?>[]{CodeSignature.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getDeclaringType":
                            return ToolsRulesTest.class;
                        case "getName":
                            return name;
                        default:
                            return null;
                    }
                });
        // getArgs builds a new array on each call, and proceed only counts the call and returns
        // null, so runs equals the number of clicks the aspect let through.
        return (ProceedingJoinPoint) Proxy.newProxyInstance(ToolsRulesTest.class.getClassLoader(),
                new Class<?>[]{ProceedingJoinPoint.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getSignature":
                            return signature;
                        case "getArgs":
                            return new Object[]{arg};
                        case "proceed":
                            runs.incrementAndGet();
                            return null;
                        default:
                            return null;
                    }
                });
    }

    /**
     * Each bar is a plain FrameLayout added to parent so the action can find it by id and paint
     * its background.
     */
    private static View bar(ViewGroup parent, int id) {
        View v = new FrameLayout(parent.getContext());
        v.setId(id);
        parent.addView(v);
        return v;
    }

    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    private static int colorOf(View v) {
        // The cast holds only once the action has painted the bar with a colour; an unpainted bar
        // has no ColorDrawable background to read.
        return ((ColorDrawable) v.getBackground()).getColor();
    }
}
