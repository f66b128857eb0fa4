/*
 * Declares a Retrofit endpoint that posts five form-encoded fields and parses the server's reply
 * as a list of Interstitial records.
 */
package RenraVel;

import com.JaldaTix.TenthClassPapers.Model.Interstitial;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    @FormUrlEncoded
    @POST("http://www.exampleapps.example/admin/our_other_apps/our_other_apps_process.php")
    Call<ArrayList<Interstitial>> GetInterstitialAd(@Field("data") String data, @Field("pkg") String Package, @Field("lang") String Language, @Field("company") String CompanyName, @Field("content") String Content);

}
