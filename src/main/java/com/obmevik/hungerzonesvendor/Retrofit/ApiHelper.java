/*
 * Declares the vendor backend's HTTP endpoints for Retrofit, and Retrofit.create generates the
 * implementation from the annotations. Each POST method sends its model through @Body, while each
 * GET method sends no body. Every method returns a Call typed to a Gson JsonObject, so responses
 * are untyped and callers read fields by name. Paths have no leading slash, so Retrofit resolves
 * them against the base URL the Retrofit instance is built with. A Call does nothing until execute
 * or enqueue is invoked, and each Call object can run only once.
 */
package com.obmevik.hungerzonesvendor.Retrofit;

import com.obmevik.hungerzonesvendor.Models.AcceptOrderModel;
import com.obmevik.hungerzonesvendor.Models.AcceptRequestModel;
import com.obmevik.hungerzonesvendor.Models.AddItemModel;
import com.obmevik.hungerzonesvendor.Models.CaptureInfoModel;
import com.obmevik.hungerzonesvendor.Models.ContactModel;
import com.obmevik.hungerzonesvendor.Models.CreateCouponModel;
import com.obmevik.hungerzonesvendor.Models.ForgotPasswordModel;
import com.obmevik.hungerzonesvendor.Models.Kitchenstatusmodel;
import com.obmevik.hungerzonesvendor.Models.LoginModel;
import com.obmevik.hungerzonesvendor.Models.MenuModel;
import com.obmevik.hungerzonesvendor.Models.NewOrderModel;
import com.obmevik.hungerzonesvendor.Models.OrderDeliverModel;
import com.obmevik.hungerzonesvendor.Models.OrderDetailModel;
import com.obmevik.hungerzonesvendor.Models.OrderHistoryModel;
import com.obmevik.hungerzonesvendor.Models.OrderUndeliverModel;
import com.obmevik.hungerzonesvendor.Models.RejectorderModel;
import com.obmevik.hungerzonesvendor.Models.RequestAccessModel;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiHelper {
    /**
     * The login response comes back as a raw JsonObject. Callers must handle absent keys
     * themselves.
     */
    @POST("login")
    Call<JsonObject> login(@Body LoginModel loginModel);

    @POST("forgotpassword")
    Call<JsonObject> forgotpassword(@Body ForgotPasswordModel forgotPasswordModel);

    @POST("registerrequest")
    Call<JsonObject> requestaccess(@Body RequestAccessModel requestAccessModel);

    @POST("contactadmin")
    Call<JsonObject> contactUS(@Body ContactModel contactModel);

    @POST("kitchenactive")
    Call<JsonObject> kitchenstatuschange(@Body Kitchenstatusmodel kitchenstatusmodel);

    /**
     * The three GET calls here (kitchenprofile, kitchenmenu and listcoupons) take no arguments, so
     * the returned JsonObject is their only data.
     */
    @GET("kitchenprofile")
    Call<JsonObject> profiledata();

    @GET("kitchenmenu")
    Call<JsonObject> menuData();

    @POST("additem")
    Call<JsonObject> addItem(@Body AddItemModel addItemModel);

    /**
     * deleteitem and updateitem share MenuModel. A delete can use its id-only constructor, which
     * leaves the other fields null.
     */
    @POST("deleteitem")
    Call<JsonObject> deleteMenu(@Body MenuModel menuModel);

    @POST("updateitem")
    Call<JsonObject> updateMenu(@Body MenuModel menuModel);

    @GET("listcoupons")
    Call<JsonObject> couponslist();

    @POST("createcoupon")
    Call<JsonObject> createCoupon(@Body CreateCouponModel createCouponModel);

    /**
     * Nothing here checks which CreateCouponModel constructor built the body. An update whose
     * coupon_id was left at 0 passes this interface unnoticed.
     */
    @POST("updatecoupon")
    Call<JsonObject> updatecoupon(@Body CreateCouponModel createCouponModel);

    @POST("neworders")
    Call<JsonObject> neworder(@Body NewOrderModel newOrderModel);

    /**
     * vieworder and outdelivery both take OrderDetailModel as their body.
     */
    @POST("vieworder")
    Call<JsonObject> viewOrder(@Body OrderDetailModel orderDetailModel);

    @POST("acceptorder")
    Call<JsonObject> acceptOrder(@Body AcceptRequestModel acceptRequestModel);

    @POST("rejectorder")
    Call<JsonObject> rejectOrder(@Body RejectorderModel rejectorderModel);

    /**
     * acceptedorders takes AcceptOrderModel, a different type from the AcceptRequestModel that
     * acceptorder takes. Passing one where the other is expected fails to compile.
     */
    @POST("acceptedorders")
    Call<JsonObject> acceptedorder(@Body AcceptOrderModel acceptOrderModel);

    @POST("outdelivery")
    Call<JsonObject> outDelvery(@Body OrderDetailModel orderDetailModel);

    @POST("orderdelivered")
    Call<JsonObject> orderedDeliverd(@Body OrderDeliverModel orderDeliverModel);

    /**
     * orderundelivered takes OrderUndeliverModel. It has the same fields as the OrderDeliverModel
     * used by orderdelivered but is a separate type.
     */
    @POST("orderundelivered")
    Call<JsonObject> orderedUNDeliverd(@Body OrderUndeliverModel orderUndeliverModel);

    @POST("orderhistory")
    Call<JsonObject> orderHistory(@Body OrderHistoryModel orderHistoryModel);

    /**
     * captureinfo posts the device and app details held in CaptureInfoModel.
     */
    @POST("captureinfo")
    Call<JsonObject> captureInfo(@Body CaptureInfoModel captureInfoModel);
}
