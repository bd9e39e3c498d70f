/*
 * Lets the user view and edit the account's real name, ID card number, Alipay account and
 * collect-code image. initView and initData use the views bound in initListener, so that binding
 * must happen first. getData fills the fields and stores the current image URL in colectCode.
 * Picking a gallery image stores its file path in imagePath and previews it. On submit, the fields
 * are validated, then either editData runs directly or uploadImage runs first and replaces
 * colectCode with the uploaded URL. The shared mLoadingDialog spans the upload and the edit
 * request.
 */
package com.mirilia.tutu.mine;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirilia.tutu.R;
import com.luck.picture.lib.basic.PictureSelectionSystemModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.AccountInfoBean;
import com.mirilia.tutu.bean.BaseBean;
import com.mirilia.tutu.bean.EditeInfoBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.net.UploadClient;
import com.mirilia.tutu.utils.IdCardUtils;
import com.mirilia.tutu.utils.Logger;
import com.mirilia.tutu.utils.StringUtils;
import com.mirilia.tutu.views.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UserinfoActivity extends BaseActivity {
   public ImageView iv_back,avtor_iv;
   public TextView tv_title,tv_submit;
   public EditText name_ed,idcard_ed,alipay_ed;
   public RelativeLayout avatar_rl;
    public LoadingDialog mLoadingDialog;
    /**
     * An empty imagePath means no new image was picked since the screen opened. colectCode is the
     * value sent as collectCode: the server's value from getData, or the URL returned by an
     * upload.
     */
    public String imagePath="",colectCode="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_back     =   findViewById(R.id.iv_back);
        tv_title    =   findViewById(R.id.tv_title);
        name_ed=findViewById(R.id.name_ed);
        idcard_ed=findViewById(R.id.idcard_ed);
        alipay_ed=findViewById(R.id.alipay_ed);
        avatar_rl=findViewById(R.id.avatar_rl);
        avtor_iv=findViewById(R.id.avtor_iv);
        tv_submit=findViewById(R.id.tv_submit);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("账号设置");
        getData();
    }
    /**
     * Loads the account with an empty parameter map and copies the returned fields into the
     * editors and image view.
     */
    public final void getData(){
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        requestData.setParameterMap(param);
        HttpClient.request(this, "https://api.service.example/api/user/accountInfo", false, "加载中...", false, false, new ResultCallback<AccountInfoBean>() {
            @Override
            public void onSuccess(String data) {
                try {
                    AccountInfoBean bean = GsonHelper.fromJson(data, AccountInfoBean.class);
                    // A response counts as usable only when code is 0 and data is present.
                    // Otherwise the server message is shown, and showToastOrDefault swaps in a
                    // generic text if that message is empty.
                    if (bean.getCode() == 0&&bean.getData()!=null) {
                    AccountInfoBean.DataBean mdata=bean.getData();
                    name_ed.setText(mdata.getTruename());
                    idcard_ed.setText(mdata.getIdcard());
                    alipay_ed.setText(mdata.getAccount());
                    // Keeping the loaded URL lets a submit without a new image resend the existing
                    // collect code unchanged.
                    colectCode=mdata.getCollectCode();
                        Glide.with(UserinfoActivity.this).load(mdata.getCollectCode()).into(avtor_iv);
                    } else {
                        ToastUtils.showToastOrDefault(UserinfoActivity.this, bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToastOrDefault(UserinfoActivity.this, "请求失败");

                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showToastOrDefault(UserinfoActivity.this, "请求失败");
            }
        }, requestData.getParameterMap());
    }
    /**
     * Sends the current editor texts plus colectCode. A response code of 0 closes the screen; any
     * other code shows the server message.
     */
    public final void editData(){
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("truename", name_ed.getText().toString());
        param.put("account", alipay_ed.getText().toString());
        param.put("idcard", idcard_ed.getText().toString());
        param.put("collectCode", colectCode);
        requestData.setParameterMap(param);
        HttpClient.request(this, "https://api.service.example/api/user/editAccount", true, "加载中...", false, false, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(String data) {
                // The dialog may still be showing from uploadImage, so both callbacks dismiss it
                // before handling the result.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                try {
                    BaseBean bean = GsonHelper.fromJson(data, BaseBean.class);
                    if (bean.getCode() == 0) {
                        finish();

                    } else {
                        ToastUtils.showToastOrDefault(UserinfoActivity.this, bean.getMsg());

                    }
                } catch (Exception e) {

                    ToastUtils.showToastOrDefault(UserinfoActivity.this, "提交失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // A network error only dismisses the dialog here, so the user stays on the form
                // with the entered values intact.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, requestData.getParameterMap());
    }
    @Override
    public void initData() {
        super.initData();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatar_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system gallery limited to images, in single-selection mode, so at most
                // one item comes back.
                PictureSelectionSystemModel selector = PictureSelector.create(UserinfoActivity.this).openSystemGallery(SelectMimeType.ofImage());
                selector.setSelectionMode(SelectModeConfig.SINGLE);
                selector .forSystemResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first result is read, which in single mode is the chosen image;
                        // its real file path is what uploadImage later sends.
                        imagePath =result.get(0).getRealPath();
                        Logger.info("图片地址=====", imagePath);
                        avtor_iv.setImageURI(Uri.fromFile(new File(imagePath)));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: name, ID card non-empty, ID card format, Alipay
                // account. The first one that fails shows its toast and stops the submit. The
                // format check runs only after the empty check has passed.
                if(StringUtils.isEmpty(name_ed.getText().toString())){
                    ToastUtils.showToastOrDefault(UserinfoActivity.this, "姓名不能为空");
                    return;
                }
                if(StringUtils.isEmpty(idcard_ed.getText().toString())){
                    ToastUtils.showToastOrDefault(UserinfoActivity.this, "身份证号不能为空");
                    return;
                }
                if(!IdCardUtils.isValidIdCard(idcard_ed.getText().toString())){
                    ToastUtils.showToastOrDefault(UserinfoActivity.this, "请输入正确的身份证号");
                    return;
                }
                if(StringUtils.isEmpty(alipay_ed.getText().toString())){
                    ToastUtils.showToastOrDefault(UserinfoActivity.this, "支付宝账号不能为空");
                    return;
                }
                // 选了新图片时先上传图片，上传成功后再提交资料
                if(StringUtils.isEmpty(imagePath)){
                    editData();
                }else{
                    uploadImage(imagePath);
                }
            }
        });
    }
    /**
     * Shows the loading dialog before uploading the file at path. On success this endpoint signals
     * acceptance with code 1, unlike the 0 used by the account calls. url2 becomes colectCode, and
     * editData then sends the profile and dismisses the dialog on its own response. Every other
     * outcome dismisses the dialog here and shows a toast.
     */
    public final void uploadImage(String path) {
        mLoadingDialog.show();
        UploadClient.uploadFile("https://api.service.example/api/upfiles/singleUpload",
                path,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                        try {
                            EditeInfoBean bean = GsonHelper.fromJson(data, EditeInfoBean.class);
                            if (bean.getCode() == 1) {
                                colectCode=bean.getUrl2();
                                editData();
                            } else {
                                mLoadingDialog.dismiss();
                                ToastUtils.showToastOrDefault(UserinfoActivity.this, bean.getMsg());
                            }
                        } catch (Exception e) {
                            mLoadingDialog.dismiss();
                            ToastUtils.showToastOrDefault(UserinfoActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showToastOrDefault(UserinfoActivity.this, "失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the dialog when the activity is destroyed keeps it from being left attached
        // to a window that is gone.
        mLoadingDialog.cancel();
    }
}
