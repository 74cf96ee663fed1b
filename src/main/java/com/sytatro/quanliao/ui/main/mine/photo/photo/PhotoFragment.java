/*
 * Shows the album as a four-column grid filled by one photoAlbum request carrying the user token
 * and type(). processLogic binds the adapter to the list before sending the request, and onSuccess
 * replaces the adapter's data with the result list. A subclass changes only type() to load another
 * kind of item onto the same screen.
 */
package com.sytatro.quanliao.ui.main.mine.photo.photo;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.message.adapter.DynamicImgAdapter;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of my album (photoAlbum type "1") in a grid.
 */
public class PhotoFragment extends BaseFragment {
    /**
     * Created together with the fragment, so the grid and the request callback share this one
     * adapter.
     */
    private final DynamicImgAdapter adapter = new DynamicImgAdapter(new ArrayList<>());

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Inflated with no parent, so any layout params set on the root view are ignored.
        return inflater.inflate(R.layout.fragment_album, null);
    }

    @Override
    protected void processLogic() {
        RecyclerView list = getView().findViewById(R.id.rv_album);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter.bindToRecyclerView(list);
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type());
        OkGoRequest.post(UrlUtils.photoAlbum, this, params, new JsonCallback<LazyResponse<List<String>>>(getContext(), false) {
            @Override
            public void onSuccess(Response<LazyResponse<List<String>>> response) {
                super.onSuccess(response);
                adapter.setNewData(response.body().getResult());
            }
        });
    }

    /**
     * The default is "1"; VideoFragment overrides it with "2".
     */
    protected String type() {
        return "1";
    }
}
