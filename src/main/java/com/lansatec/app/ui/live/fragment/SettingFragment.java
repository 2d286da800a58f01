/*
 * Base class for the settings pages. It stops D-pad focus at the top and bottom edges of each
 * page's layout and delivers operating codes to the host. A code either ends the activity with
 * RESULT_OK carrying it, or goes out as a local broadcast with action action_operating_menu.
 * broadcastOperatingCode first passes an AspectJ join point to AspectDispatcher and then sends.
 */
package com.lansatec.app.ui.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lansatec.app.aspect.AspectDispatcher;
import com.lansatec.app.frame.FrameFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class SettingFragment extends FrameFragment {

    // onSettingChanged 调用的切点
    private static final JoinPoint.StaticPart methodCallPoint;

    static {
        Factory factory = new Factory("SettingFragment.java", SettingFragment.class);
        methodCallPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("4", "onSettingChanged", "com.lansatec.app.ui.live.fragment.SettingFragment",
                        "int:boolean", "code:finish", "", "void"), 56);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With three children A, B and C, A swallows DPAD_UP and C swallows DPAD_DOWN, while B is
        // left alone. A lone child swallows both keys. A root with no children, or one that is not
        // a ViewGroup, leaves keys alone.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int children = group.getChildCount();
            if (children == 1) {
                setDpadKeys(group.getChildAt(0), KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN);
            }
            if (children > 1) {
                View firstChild = group.getChildAt(0);
                // With exactly two children where the first is a group, that group's first and
                // last children are trapped as well. If the group has a single child, that child
                // ends up trapping only DOWN, because the second listener replaces the first.
                if (children == 2 && firstChild instanceof ViewGroup) {
                    ViewGroup firstGroup = (ViewGroup) firstChild;
                    int grandChildren = firstGroup.getChildCount();
                    if (grandChildren > 0) {
                        setDpadKeys(firstGroup.getChildAt(0), KeyEvent.KEYCODE_DPAD_UP);
                        setDpadKeys(firstGroup.getChildAt(grandChildren - 1), KeyEvent.KEYCODE_DPAD_DOWN);
                    }
                }
                setDpadKeys(firstChild, KeyEvent.KEYCODE_DPAD_UP);
                setDpadKeys(group.getChildAt(children - 1), KeyEvent.KEYCODE_DPAD_DOWN);
            }
        }
    }

    private static void setDpadKeys(View view, final int... keyCode) {
        // Returning true consumes the key for both down and up events, since the action is not
        // checked. Focus therefore cannot leave the view in that direction.
        view.setOnKeyListener((v, k, event) -> matchesDpadKey(keyCode, v, k, event));
    }

    private static boolean matchesDpadKey(int[] keyCode, View v, int k, KeyEvent event) {
        // Compares event.getKeyCode(), which is the same value as k. v is not used.
        for (int i : keyCode) {
            if(event.getKeyCode() == i) {
                return true;
            }
        }
        return false;
    }

    // 发送广播
    protected final void broadcastOperatingCode(int cod) {
        // The advice runs before the send. finish is always false here, so the page stays open.
        AspectDispatcher.aspectOf().beforeSettingChanged(Factory.makeJP(methodCallPoint, this, this,
                Conversions.intObject(cod), Conversions.booleanObject(false)));
        onSettingChanged(cod,false);
    }

    /**
     * Requires an attached fragment, because getActivity and getContext are used directly. The
     * result_operating_code extra carries the code on both paths.
     */
    protected final void onSettingChanged(int code, boolean finish) {
        Intent intent = new Intent();
        intent.putExtra("result_operating_code", code);
        if (finish){
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }else {
            intent.setAction("action_operating_menu");
            // LocalBroadcastManager delivers only to receivers registered in this process.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

}
