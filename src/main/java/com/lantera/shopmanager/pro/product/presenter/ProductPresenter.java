/*
 * Drives three product requests (delete a type, edit a product, add a product) from a view to
 * ProductModel and back. Each public method drops the call when the map or view is null, calls
 * sendBefore on the view, then hands the map unchanged to the model along with a listener. On HTTP
 * 200 the listener reads status, message and data from the JSON reply and calls onSuccess or
 * onError(message), then onResult(data). Other codes and unreadable replies produce the
 * application's network error string, and transport failures pass the exception message to
 * onError.
 */
package com.lantera.shopmanager.pro.product.presenter;

import android.content.Context;

import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.pro.base.presenter.BasePresenter;
import com.lantera.shopmanager.pro.product.model.ProductModel;
import com.lantera.shopmanager.pro.product.view.ProductView;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPresenter extends BasePresenter{

    /**
     * Created once in the constructor with the same context, and every request in this presenter
     * goes through it.
     */
    private ProductModel productModel;

    public ProductPresenter(Context context) {
        super(context);
        productModel = new ProductModel(context);
    }

    /**
     * A null map or view returns before sendBefore, so the view gets no callback at all for that
     * call.
     */
    public void deleteProductType(Map<String,Object> map, final ProductView productView){
        if (map==null || productView==null){
            return;
        }
        // Called before the request is queued, so the view can show a busy state before any result
        // callback arrives.
        productView.sendBefore();
        productModel.deleteProductType(map, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Only HTTP 200 carries a reply. Any other code, like a reply that can't be
                    // read, reaches the view through onError.
                    int responseCode = response.getHeaders().getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        JSONObject reply = new JSONObject(response.get());
                        // getBoolean and getString throw if status, message or data is absent, and
                        // the catch below then tells the view through onError.
                        boolean status = reply.getBoolean("status");
                        String message = reply.getString("message");
                        String data = reply.getString("data");
                        // Example: a reply {"status":false,"message":"x","data":""} calls
                        // onError("x") and then onResult("").
                        if (status) {// 提交成功
                            productView.onSuccess();
                        } else {
                            productView.onError(message);
                        }
                        // Runs after either branch, so the view receives the data string even when
                        // status is false.
                        productView.onResult(data);
                        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>responseCode:" + responseCode + ",>>>>>>>>删除商品分类:" + response.get());
                    } else {
                        // The text comes from the application resources rather than the reply, so
                        // the view cannot tell which HTTP code was returned.
                        productView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    productView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Here the view gets the exception's own message instead of the network error
                // string used for bad replies.
                productView.onError(exception.getMessage());
            }
        });
    }

    /**
     * Follows the same null check, callback order and reply handling as deleteProductType; only
     * the model method and the log text differ.
     */
    public void editProduct(Map<String,Object> map,final ProductView productView){
        if (map==null || productView==null){
            return;
        }
        productView.sendBefore();
        productModel.editProduct(map, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    int responseCode = response.getHeaders().getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        JSONObject reply = new JSONObject(response.get());
                        boolean status = reply.getBoolean("status");
                        String message = reply.getString("message");
                        String data = reply.getString("data");
                        if (status) {// 提交成功
                            productView.onSuccess();
                        } else {
                            productView.onError(message);
                        }
                        productView.onResult(data);
                        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>responseCode:" + responseCode + ",>>>>>>>>添加商品:" + response.get());
                    } else {
                        productView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    productView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                productView.onError(exception.getMessage());
            }
        });

    }

    /**
     * Same flow as deleteProductType, but the map goes to the model's addProduct request.
     */
    public void addProduct(Map<String,Object> map,final ProductView productView){
        if (map==null || productView==null){
            return;
        }
        productView.sendBefore();
        productModel.addProduct(map, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    int responseCode = response.getHeaders().getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        JSONObject reply = new JSONObject(response.get());
                        boolean status = reply.getBoolean("status");
                        String message = reply.getString("message");
                        String data = reply.getString("data");
                        if (status) {// 提交成功
                            productView.onSuccess();
                        } else {
                            productView.onError(message);
                        }
                        productView.onResult(data);
                        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>responseCode:" + responseCode + ",>>>>>>>>添加商品:" + response.get());
                    } else {
                        productView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    productView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                productView.onError(exception.getMessage());
            }
        });
    }
}
