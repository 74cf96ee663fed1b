package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/**
 * Stand-in for the face check, a camera device that is not here. The caller starts it for a result
 * and names the result code it dispatches on in the extra "resultCode" (777 or 888). Confirming
 * answers that code with the int extra "faceAuthResult" 1; leaving with back answers nothing.
 */
public class FaceAuthActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_face_auth);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("人脸识别");
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            setResult(getIntent().getIntExtra("resultCode", 0), new Intent().putExtra("faceAuthResult", 1));
            finish();
        });
    }
}
