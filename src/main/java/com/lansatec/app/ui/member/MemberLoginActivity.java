/*
 * Shows a square QR code for a string passed to showQrCode and then starts the presenter's
 * login-state check. onCreate derives the square's side from screen height; showQrCode encodes the
 * bitmap in a Single and passes it to showQrBitmap, which replaces the progress bar with the image
 * before subscribing to checkLoginState. onLoginSuccess returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.lansatec.app.ui.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.ui.member.presenter.LoginStateSubscriber;
import com.lansatec.app.ui.member.presenter.MemberLoginContract;
import com.lansatec.app.ui.member.presenter.MemberLoginPresenter;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.tordavio.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class MemberLoginActivity extends FrameActivity implements MemberLoginContract.View {

    @InjectField
    public MemberLoginPresenter presenter;

    @BindView(R.id.img_qr_login)
    ImageView mImgQrLogin;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_qr_login)
    FrameLayout mLayoutQrLogin;

    /**
     * Side of the QR frame and of the requested code, in pixels; it stays zero until onCreate sets
     * it, so showQrCode must be called after onCreate.
     */
    private int mWidth;

    public static Intent createIntent(Context context) {
        return new Intent(context, MemberLoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_login);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int height = metrics.heightPixels;
        // For a 1080-pixel-tall screen, 1080 * 29 / 48 gives 652 by integer division, and the left
        // and bottom margins become 1080 / 9 = 120.
        mWidth = height * 29 / 48;
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mLayoutQrLogin.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mWidth;
        layoutParams.leftMargin = layoutParams.bottomMargin = height / 9;
        mLayoutQrLogin.setLayoutParams(layoutParams);
    }

    @Override
    public final void showQrCode(String qrCode) {
        Single.create(e -> createQrBitmap(qrCode, e))
                .compose(RxSchedulers.io())
                .subscribe(this::showQrBitmap);
    }

    private void createQrBitmap(String qrCode, SingleEmitter<Object> e) throws Exception {

        final BitMatrix bitMatrix = new QRCodeWriter().encode(qrCode,
                BarcodeFormat.QR_CODE, mWidth, mWidth);
        // Reads the size from the matrix rather than reusing mWidth, so the pixel array matches
        // whatever size the encoder returned.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major fill: module (x, y) lands at y * width + x, so with width 652, module
                // (3, 2) is index 1307; set modules become opaque black and the others opaque
                // white.
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        e.onSuccess(bitmap);
    }

    /**
     * Starts the login-state check only after the image is visible, and bindLifecycle ties that
     * subscription to the view's lifecycle.
     */
    private void showQrBitmap(Object bitmap) throws Exception {
        mProgressBar.setVisibility(android.view.View.GONE);
        mImgQrLogin.setVisibility(android.view.View.VISIBLE);
        mImgQrLogin.setImageBitmap((Bitmap) bitmap);

        //开启登录检测
        presenter.dataManager.checkLoginState()
                .as(presenter.getView().bindLifecycle())
                .subscribe(new LoginStateSubscriber(presenter));
    }

    @Override
    public final void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
