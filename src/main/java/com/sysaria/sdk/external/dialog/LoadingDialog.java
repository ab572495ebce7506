/*
 * Shows a loading dialog whose layout and image are found by resource name through ResourceIds.
 * convertView starts a rotation from an anim resource with a linear interpolator, so the image
 * turns at a steady speed.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogHolder;
import com.sysaria.sdk.external.playtime.ResourceIds;

public class LoadingDialog extends BaseDialog {

    /**
     * Builds an instance with an empty argument Bundle; this class reads no arguments.
     */
    public static LoadingDialog newInstance() {
        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_loading");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(DialogHolder holder, BaseDialog bd) {
        ImageView ivLoading = (ImageView) holder.getView(ResourceIds.getIdRes("iv_loading"));
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), ResourceIds.getAnimRes("rgsdk_dialog_loading_anim"));
        LinearInterpolator interpolator = new LinearInterpolator();  //设置动画插值器,匀速插值器，匀速运动
        rotateAnimation.setInterpolator(interpolator);
        // Clearing first stops any animation left on the view before the new one starts.
        ivLoading.clearAnimation();
        ivLoading.startAnimation(rotateAnimation);
    }
}
