package com.sytatro.quanliao.ui.main.scanner;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/**
 * Stand-in for the camera's code scanner (a device, not rebuilt here): the text the camera would have
 * decoded is typed in, and the screen answers as the scanner does, result_type 1 with result_string, or
 * result_type 2 when nothing was decoded. Back returns no result.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("扫一扫");
        EditText etResult = findViewById(R.id.et_result);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = etResult.getText().toString();
            Intent data = new Intent();
            data.putExtra("result_type", TextUtils.isEmpty(text) ? 2 : 1);
            data.putExtra("result_string", text);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
