/*
 * Personal-settings page whose one button reports operating code 21 and closes the host activity.
 * Before that call it hands AspectDispatcher a join point built from a static signature of
 * onSettingChanged, so the advice sees the code and the finish flag.
 */
package com.lansatec.app.ui.live.fragment;

import butterknife.OnClick;

import com.lansatec.app.aspect.AspectDispatcher;
import com.lansatec.tordavio.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：个性设置
 */

public class PersonalSettingFragment extends SettingFragment {

    // onSettingChanged 调用的切点
    private static final JoinPoint.StaticPart methodCallPoint;

    static {
        Factory factory = new Factory("PersonalSettingFragment.java", PersonalSettingFragment.class);
        // The signature describes onSettingChanged(int code, boolean finish) returning void. Here
        // "4" is the java.lang.reflect.Modifier bit for protected.
        methodCallPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("4", "onSettingChanged", "com.lansatec.app.ui.live.fragment.PersonalSettingFragment",
                        "int:boolean", "code:finish", "", "void"), 21);
    }

    public static PersonalSettingFragment newInstance() {
        return new PersonalSettingFragment();
    }

    @Override
    public final Object getContentLayout() {
        return R.layout.fragment_personal_setting;
    }

    @OnClick
    void onClickShowPersonal() {
        AspectDispatcher.aspectOf().beforeSettingChanged(Factory.makeJP(methodCallPoint, this, this,
                Conversions.intObject(21), Conversions.booleanObject(true)));
        // finish is true, so SettingFragment sets RESULT_OK with code 21 and finishes the activity
        // instead of broadcasting.
        onSettingChanged(21, true);
    }
}
