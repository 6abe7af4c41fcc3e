/*
 * Base OkGo callback that turns a raw okhttp response into T and gives subclasses helpers for
 * server status codes and for caching. convertResponse resolves the target type, either from the
 * constructor or from the subclass's generic argument, and caches it; then it hands the type to a
 * new JsonResponseConverter. Every handle* method except handleRelogin returns false for code
 * "200", so the caller goes on with the data. On any other code it shows a login dialog, a screen
 * or a toast, and returns true.
 */
package com.rentalix.meetConfidant.api.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.popups.FjLayerNoScoreActivity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import callbacks.BaseHttpCallback;
import app.prefs.AppPrefs;

/**
 * 封装数据回调类
 */
public abstract class ResponseCallback<T> extends BaseHttpCallback<T> {
  /**
   * cacheResponse stores anything only when both cacheContext and cacheKey are set. Not named
   * context, so that anonymous callbacks still reach their caller's captured context.
   */
  public Context    cacheContext;
  public String     cacheKey;
  /**
   * Target type for parsing; when null, convertResponse fills it on the first call and reuses it
   * after that.
   */
  private Type      type;
  private Class<T>  entityClass;
  /**
   * For a subclass of ResponseCallback<Wrapper<Item>>, type becomes Wrapper<Item> and this becomes
   * Item. It stays null when T is a plain class or when the Type constructor was used.
   */
  public Type       nestedType;

  public ResponseCallback() {
    super();
  }

  public ResponseCallback(Type type) {
    this.type = type;
  }

  @Override
  public void onStart(Request<T, ? extends Request> request) {
    super.onStart(request);
  }

  @Override
  public void onError(Response<T> response) {
    super.onError(response);
  }

  /**
   * 未指定类型时，从泛型父类中取出实际类型再解析
   */
  @Override
  public T convertResponse(okhttp3.Response response) throws Throwable {
    if (type == null) {
      if (entityClass != null) return new JsonResponseConverter<T>(entityClass).convertResponse(response);
      // Needs a subclass that fixes T, such as an anonymous new ResponseCallback<Foo>(){};
      // otherwise the cast fails.
      type =
          ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
      // When T is a plain class this cast throws; the error is printed, nestedType stays null, and
      // parsing goes on.
      try {
        nestedType = ((ParameterizedType) type).getActualTypeArguments()[0];
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return new JsonResponseConverter<T>(type).convertResponse(response);
  }
  
  // 返回 true 表示已处理非 200 的返回码
  public boolean handleDecryptEntity(FjHttpDecryptEntity entity, Context context){
    if (!"200".equals(entity.getCode())) {
      if ("999".equals(entity.getCode())) {
        if ("".equals(AppPrefs.getToken(context)))
          return true;
        AppPrefs.clearFile(context, AppPrefs.tokenKey);
        if(!AppPrefs.getIsAgree(context).equals("0"))
          DialogUtil.showLoginDialog(context, entity.getMsg());
      } else {
        ToastUtil.show(context, entity.getMsg());
      }
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Same as handleDecryptEntity, but a false showToast silences only the toast; the "999" handling
   * runs either way.
   */
  public boolean handleDecryptEntityOptional(FjHttpDecryptEntity entity, Context context, boolean showToast){
    if (!"200".equals(entity.getCode())) {
      if ("999".equals(entity.getCode())) {
        if ("".equals(AppPrefs.getToken(context)))
          return true;
        AppPrefs.clearFile(context, AppPrefs.tokenKey);
        if(!AppPrefs.getIsAgree(context).equals("0"))
          DialogUtil.showLoginDialog(context, entity.getMsg());
      } else {
        if (showToast)
          ToastUtil.show(context, entity.getMsg());
      }
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Adds two codes: "989" opens the no-score screen and "988" opens the VIP hint screen, each with
   * the server message.
   */
  public boolean handleEntityWithVip(FjHttpEntity receiveEntity, Context context) {
    if (!"200".equals(receiveEntity.getCode())) {
      if ("999".equals(receiveEntity.getCode())) {
        if ("".equals(AppPrefs.getToken(context)))
          return true;
        AppPrefs.clearFile(context, AppPrefs.tokenKey);
        if(!AppPrefs.getIsAgree(context).equals("0"))
          DialogUtil.showLoginDialog(context, receiveEntity.getMsg());
      } else if ("989".equals(receiveEntity.getCode())){
        FjLayerNoScoreActivity.start(context, receiveEntity.getMsg());
      } else if ("988".equals(receiveEntity.getCode())){
        FjLayerVipHintActivity.startWithHint(context, receiveEntity.getMsg(), 20);
      } else {
        ToastUtil.show(context, receiveEntity.getMsg());
      }
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Reacts to "999" alone and skips the empty-token check, so the token is cleared even when none
   * is stored. Every other code, "200" included, returns false.
   */
  public boolean handleRelogin(FjHttpEntity entity, Context context){
    if ("999".equals(entity.getCode())) {
      AppPrefs.clearFile(context, AppPrefs.tokenKey);
      if(!AppPrefs.getIsAgree(context).equals("0"))
        DialogUtil.showLoginDialog(context, entity.getMsg());
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Same rules as handleDecryptEntityOptional, applied to an FjHttpEntity.
   */
  public boolean handleMessageOptional(FjHttpEntity entity, Context context, boolean showToast){
    if (!"200".equals(entity.getCode())) {
      if ("999".equals(entity.getCode())) {
        if ("".equals(AppPrefs.getToken(context)))
          return true;
        AppPrefs.clearFile(context, AppPrefs.tokenKey);
        if(!AppPrefs.getIsAgree(context).equals("0"))
          DialogUtil.showLoginDialog(context, entity.getMsg());
      } else {
        if (showToast)
          ToastUtil.show(context, entity.getMsg());
      }
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * The login dialog receives the caller's listener; "988" gets no special screen here and is
   * shown as a toast.
   */
  public boolean handleEntityWithDialog(FjHttpEntity receiveEntity, Context context, DialogInterface.OnClickListener listener) {
    if (!"200".equals(receiveEntity.getCode())) {
      if ("999".equals(receiveEntity.getCode())) {
        if ("".equals(AppPrefs.getToken(context)))
          return true;
        AppPrefs.clearFile(context, AppPrefs.tokenKey);
        if(!AppPrefs.getIsAgree(context).equals("0"))
          DialogUtil.showLoginDialogWithListener(context, receiveEntity.getMsg(), listener);
      } else if ("989".equals(receiveEntity.getCode())){
        FjLayerNoScoreActivity.start(context, receiveEntity.getMsg());
      } else {
        ToastUtil.show(context, receiveEntity.getMsg());
      }
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Any failure while saving is printed and swallowed, so caching never interrupts the caller.
   */
  public void cacheResponse(Object obj) {
    if (cacheKey != null && cacheContext != null) {
      try {
        AppPrefs.saveSerializable(cacheContext, obj, cacheKey);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Calls onSuccess at once, on the calling thread, with obj wrapped as the body. The cast is
   * unchecked, so a wrong type fails only where the body is used as T.
   */
  public void deliverData(Object obj) {
    Response<T> response = new Response<T>();
    response.setBody((T) obj);
    onSuccess(response);
  }
  
  /**
   * Only caches the body and does not call onSuccess.
   */
  public void deliverResponse(Response<T> response) {
    try {
      cacheResponse(response.body());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
