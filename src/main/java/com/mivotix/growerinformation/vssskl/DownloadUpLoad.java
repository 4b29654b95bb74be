/*
 * Lets a grower download server data into local SQLite tables after confirming in a dialog and
 * having an active network. Five AsyncTask stages run in a fixed chain: getSeason,
 * getCaneAgreement, getCaneTonngeMaster, getGrowerCaneBillMaster, getBillCycleMaster. Each stage
 * fetches JSON off the main thread, then on the main thread clears its table and inserts one row
 * per array element. All stages share the activity's database handle sd, the reusable
 * ContentValues cv and the flag Dataflag. A stage starts the next one only when it inserted at
 * least one row.
 */
package com.mivotix.growerinformation.vssskl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUpLoad extends Activity {

    Button btndownload, btnUpload;
    SQLiteDatabase sd;
    String gGrowerCode;
    String btnData_Y, btnData_N,ERR,MSG,Title;
    /**
     * Computed once in onCreate and written into every GrowerKararMaster and CaneTonnageMaster
     * row. All rows of a download share one stamp, and a second download in the same activity
     * instance reuses the first stamp.
     */
    String CurrentDateTime;
    /**
     * Success flag shared by all stages. Each onPostExecute resets it to "No" and sets it to "Yes"
     * after each attempted insert, so "Yes" means at least one row was processed. The finally
     * blocks read it to decide whether to start the next stage.
     */
    String Dataflag="No";
    ProgressDialog pDialog;
    /**
     * Replaced with a new Function on every row in the agreement and tonnage stages; only its
     * dateconverterfun is used here.
     */
    Function fun;

    DatabaseHelper helper;
    /**
     * One ContentValues instance is reused by every stage and every row. It is cleared before each
     * stage and after each insert so keys from one row or table never carry into the next insert.
     * Sharing works only because all use happens in onPostExecute on the main thread, one stage at
     * a time.
     */
    ContentValues cv = new ContentValues();

    /**
     * Explicitly starts Dashboard and finishes this activity, so back always lands on Dashboard
     * rather than whatever was below in the task.
     */
    public void onBackPressed() {
        Intent i = new Intent(DownloadUpLoad.this, Dashboard.class);
        startActivity(i);
        finish();

    }
    /**
     * Opens the writable database into sd, reads the grower code from the application object and
     * stamps the time, all before any download can start. The stages depend on these three fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadupload);
        btndownload = (Button) findViewById(R.id.btndownload);
        helper = new DatabaseHelper(this);
        sd=helper.getWritableDatabase();

        // The grower code is captured once here. The agreement, tonnage and bill stages send it to
        // the server, and their delete helpers filter on it.
        final GClass gclass = (GClass) getApplicationContext();
        gGrowerCode = gclass.getGrowerCode();

        Calendar c = Calendar.getInstance();

        // Pattern gives zero-padded 24-hour time, so five past nine in the evening becomes
        // "21:05:00" after the date part.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CurrentDateTime = df.format(c.getTime());



        // The button only opens a confirmation dialog; the download chain starts from the dialog's
        // positive button.
        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DownloadUpLoad.this).setIcon(R.drawable.unnam).setTitle("Downloading").setMessage("डेटा डाऊनलोड करायचा आहे का?").
                        setPositiveButton("होय", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Connectivity is checked only before the first stage here; later
                                // stages are started from finally blocks with at most the one
                                // further check in getSeason.
                                if (isOnline()) {

                                    new getSeason().execute();
                                } else {
                                    alert("कृपया  इंटरनेट कनेक्शन तपासा.....");
                                }
                            }
                        }).setNegativeButton("नाही", null).show();
            }

        });

    }
    /**
     * Returns true whenever Android reports any active network, with no further look at its
     * connection state. A false result just shows the check-connection alert.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null;
    }

    /**
     * Removes every season row, not only the grower's, because the season download is not filtered
     * by grower code.
     */
    private void deleteDatabaseSeasonMaster() {
        String queryE = "Delete from SeasonMaster";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(queryE);
    }

    private void deleteDatabaseCaneBillMaster() {
        String queryE = "Delete from CaneBillMaster where GrowerCode=?";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(queryE, new Object[]{gGrowerCode});
    }

    /**
     * Each delete helper gets its own writable database from helper into a local that shadows the
     * field sd. Only the current grower's tonnage rows are removed, so other growers' rows stay.
     */
    private void deleteDatabaseCaneTonnageMaster() {
        String queryE = "Delete from CaneTonnageMaster where GrowerCode=?";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(queryE, new Object[]{gGrowerCode});
    }

    /**
     * Clears only this grower's agreement rows before the agreement stage inserts fresh ones.
     */
    private void deleteDatabaseCaneGrowerKararMaster() {
        String queryE = "Delete from GrowerKararMaster where GrowerCode=?";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(queryE, new Object[]{gGrowerCode});
    }

    /**
     * Filters on GrowerCode, which the bill stage fills from the JSON field "Code". Rows are
     * removed on the next download only when that code equals gGrowerCode.
     */
    private void deleteDatabaseGrowerCaneBillMaster() {
        String queryE = "Delete from GrowerCaneBillMaster where GrowerCode=?";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(queryE, new Object[]{gGrowerCode});
    }

    /**
     * Clears the whole bill cycle table, matching the unfiltered bill cycle request.
     */
    private void deleteDatabaseBillCycleMaster() {
        String queryE = "Delete from GrowerCaneBillCycleMaster";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(queryE);
    }


    /**
     * Shows a non-cancelable dialog whose only button just dismisses it. It is used for
     * connectivity, server and parse errors and for the final success message.
     */
    public void alert(String msg) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        builder1.setMessage(msg);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "ठिक",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {



                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    /**
     * First stage of the chain: downloads season records, needs no grower code, and on success
     * starts getCaneAgreement.
     */
    public class getSeason extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Each task has its own pDialog field shadowing the activity's, so each stage
                // shows and dismisses its own dialog.
                pDialog = new ProgressDialog(DownloadUpLoad.this);
                pDialog.setMessage("कृपया प्रतिक्षा करा ....");
                pDialog.setIndeterminate(false);
                // Not cancelable, so the user cannot dismiss the wait dialog while the request is
                // in flight. Only onPostExecute closes it.
                pDialog.setCancelable(false);
                pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action", "getSeasonMaster");
            RequestHandler handler = new RequestHandler();

            // Runs on a background thread; the returned string, or null, is passed to
            // onPostExecute on the main thread.
            return handler.sendGetRequestGet(URL_String.url_seasonMaster, map);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clears leftovers and resets the flag so a previous stage's "Yes" cannot trigger the
            // next stage.
            cv.clear();
            Dataflag="No";

            // Null is treated as the server being unreachable. This branch has no finally, so the
            // dialog is dismissed here and the chain stops.
            if (result == null) {
                alert("सर्व्हरचे इटरनेट बंद आहे."+" "+"EDP विभागाशी सपर्क करा");
                pDialog.dismiss();
            } else {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // getJSONArray throws JSONException when the key is absent, before the delete
                    // below. A response without the array therefore leaves the existing season
                    // rows untouched.
                    JSONArray cast = jsonResponse.getJSONArray("SeasonDetails");
                    // The delete runs only after the array was found. A row that fails later still
                    // leaves the table partly refilled: with three rows and the third missing
                    // "ToDate", two rows are inserted, the alert shows, and the chain still
                    // continues because Dataflag is "Yes".
                    deleteDatabaseSeasonMaster();

                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject actor = cast.getJSONObject(i);

                        String SeasonCode = actor.getString("SeasonCode");
                        String SeasonName = actor.getString("SeasonName");
                        String FromDate = actor.getString("FromDate");
                        String ToDate = actor.getString("ToDate");


                            cv.put("SeasonCode", SeasonCode);
                            cv.put("SeasonName", SeasonName);
                            cv.put("FromDate", FromDate);
                            cv.put("ToDate", ToDate);

                            // The insert's return value is not read, so Dataflag becomes "Yes"
                            // after each attempted row whether or not SQLite accepted it.
                            sd.insert("SeasonMaster", null, cv);
                            cv.clear();
                            Dataflag="Yes";


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alert("Please Try Again  season");


                }finally {
                    // Runs after a parse error or a completed loop. An empty array clears the
                    // table, leaves Dataflag "No", and ends the chain with no message.
                    pDialog.dismiss();
                    if(Dataflag.equals("Yes")){
                        // This is the only stage that rechecks connectivity before starting the
                        // next one.
                        if(isOnline()) {
                            new getCaneAgreement().execute();
                        }

                    }}
            }
        }
    }

    /**
     * Second stage: downloads the grower's cane agreements and stores each with a converted
     * plantation date. On success it starts the tonnage stage.
     */
    public class getCaneAgreement extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        /**
         * Held per task, not per row. If dateconverterfun throws ParseException, the row gets null.
         */
        String modifyPlantationDate;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DownloadUpLoad.this);
            pDialog.setMessage("कृपया प्रतिक्षा करा ...");
               pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action", "getGrowerCaneKrar");
            // The grower code from onCreate limits the server reply to this grower, and the
            // matching delete below limits removal the same way.
            map.put("GrowerCode", gGrowerCode);
            RequestHandler handler = new RequestHandler();

            return handler.sendGetRequestGet(URL_String.url_GrowerCaneKrar, map);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cv.clear();
            Dataflag="No";

            if (result == null) {
                alert("सर्व्हरचे इटरनेट बंद आहे."+" "+"EDP विभागाशी सपर्क करा");
                pDialog.dismiss();
            } else {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // A missing "GrowerCaneKrarDetails" key throws before the delete, so the old
                    // agreement rows remain.
                    JSONArray cast = jsonResponse.getJSONArray("GrowerCaneKrarDetails");
                    deleteDatabaseCaneGrowerKararMaster();

                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject actor = cast.getJSONObject(i);

                        String GrowerCode = actor.getString("GrowerCode");
                        String VillageM = actor.getString("VillageM");
                        String SeasonCode = actor.getString("SeasonCode");
                        String SeasonName = actor.getString("SeasonName");
                        String CaneTypeCategory = actor.getString("CaneTypeCategory");
                        String CaneVariety = actor.getString("CaneVariety");
                        String PlantationDate = actor.getString("PlantationDate");
                        String SurveyNo = actor.getString("SurveyNo");
                        String PlantaionArea = actor.getString("PlantaionArea");
                        String FormNo = actor.getString("FormNo");


                        fun = new Function();


                            try {

                                // The converted value goes into the "modifydate" column while the
                                // raw PlantationDate is stored unchanged beside it.
                                modifyPlantationDate = fun.dateconverterfun(PlantationDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                                modifyPlantationDate = null;
                            }


                            cv.put("GrowerCode", GrowerCode);
                            cv.put("VillageM", VillageM);
                            cv.put("SeasonCode", SeasonCode);
                            cv.put("SeasonName", SeasonName);
                            cv.put("CaneTypeCategory", CaneTypeCategory);
                            cv.put("CaneVariety", CaneVariety);
                            cv.put("PlantationDate", PlantationDate);
                            cv.put("SurveyNo", SurveyNo);
                            cv.put("PlantaionArea", PlantaionArea);
                            cv.put("FormNo", FormNo);
                            cv.put("modifydate", modifyPlantationDate);
                            // Same timestamp as every other row of this download; see
                            // CurrentDateTime.
                            cv.put("CurrentDateTime", CurrentDateTime);




                            sd.insert("GrowerKararMaster", null, cv);
                            cv.clear();
                            Dataflag="Yes";


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alert("Please Try Again  CaneAgreement");


                }finally {
                    pDialog.dismiss();
                    if(Dataflag.equals("Yes")){
                        // Starts the next stage without a connectivity check; a failed request
                        // then surfaces as a null result in that stage.
                        new getCaneTonngeMaster().execute();
                    }}
            }
        }
    }

    /**
     * Third stage: downloads the grower's cane tonnage slips, adding a converted transaction date.
     * On success it starts the bill stage.
     */
    public class getCaneTonngeMaster extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        /**
         * Same rule as modifyPlantationDate. A TrDate that fails to parse gives null.
         */
        String modifydate;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DownloadUpLoad.this);
            pDialog.setMessage("कृपया प्रतिक्षा करा ....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

            pDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action", "getCaneTonnage");
            map.put("GrowerCode", gGrowerCode);
            RequestHandler handler = new RequestHandler();

            return handler.sendGetRequestGet(URL_String.url_CaneTonnage, map);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cv.clear();
            Dataflag="No";

            if (result == null) {
                alert("सर्व्हरचे इटरनेट बंद आहे."+" "+"EDP विभागाशी संपर्क करा");
                pDialog.dismiss();
            } else {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // The array key is "CaneTonnage". If it is absent, JSONException skips the
                    // delete and keeps the old slips.
                    JSONArray cast = jsonResponse.getJSONArray("CaneTonnage");
                    deleteDatabaseCaneTonnageMaster();


                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject actor = cast.getJSONObject(i);

                        String SlipNo = actor.getString("SlipNo");
                        String NetWt = actor.getString("NetWt");
                        String FormNo = actor.getString("FormNo");
                        String TransporterCode = actor.getString("TransporterCode");
                        String SeasonCode = actor.getString("SeasonCode");
                        String FromDate = actor.getString("FromDate");
                        String ToDate = actor.getString("ToDate");
                        String TrDate = actor.getString("TrDate");
                        // The row's own GrowerCode is stored; the delete helper matches on this
                        // column.
                        String GrowerCode = actor.getString("GrowerCode");

                        fun = new Function();


                            try {

                                // Parsed per row. A bad TrDate only nulls tonnagemodifydate for
                                // that row and does not abort the loop.
                                modifydate = fun.dateconverterfun(TrDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                                modifydate = null;
                            }

                            cv.put("SlipNo", SlipNo);
                            cv.put("NetWt", NetWt);
                            cv.put("FormNo", FormNo);
                            cv.put("TransporterCode", TransporterCode);
                            cv.put("SeasonCode", SeasonCode);
                            cv.put("FromDate", FromDate);
                            cv.put("ToDate", ToDate);
                            cv.put("TrDate", TrDate);
                            cv.put("GrowerCode", GrowerCode);
                            cv.put("tonnagemodifydate", modifydate);
                            cv.put("CurrentDateTime", CurrentDateTime);

                            sd.insert("CaneTonnageMaster", null, cv);
                            cv.clear();
                            Dataflag="Yes";


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alert("Please Try Again CaneTonnageMaster");


                }finally {
                    pDialog.dismiss();
                    if(Dataflag.equals("Yes")){
                        // Dataflag is "Yes" only if at least one slip row was processed in this
                        // stage.
                        new getGrowerCaneBillMaster().execute();
                    }}
            }
        }
    }

    /**
     * Fourth stage: downloads the grower's cane bill records with bank details. On success it
     * starts the bill cycle stage.
     */
    public class getGrowerCaneBillMaster extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DownloadUpLoad.this);
            pDialog.setMessage("कृपया प्रतिक्षा करा ....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

            pDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action", "getGrowerCaneBillData");
            // Sent so the server returns only this grower's bills.
            map.put("GrowerCode", gGrowerCode);
            RequestHandler handler = new RequestHandler();

            return handler.sendGetRequestGet(URL_String.url_GrowerCaneBill, map);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cv.clear();
            Dataflag="No";

            if (result == null) {
                alert("सर्व्हरचे इटरनेट बंद आहे."+" "+"EDP विभागाशी संपर्क करा");
                pDialog.dismiss();
            } else {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray cast = jsonResponse.getJSONArray("GrowerCaneBillData");
                    // Deletes by gGrowerCode, while inserted rows take GrowerCode from the JSON
                    // "Code" field.
                    deleteDatabaseGrowerCaneBillMaster();

                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject actor = cast.getJSONObject(i);

                        String Tonnage = actor.getString("Tonnage");
                        String TotalAmount = actor.getString("TotalAmount");
                        String Rate = actor.getString("Rate");
                        String TotalDeduction = actor.getString("TotalDeduction");
                        String NetPay = actor.getString("NetPay");
                        String BranchCode = actor.getString("BranchCode");
                        String BranchM = actor.getString("BranchM");
                        String AccountNo = actor.getString("AccountNo");
                        String BillCycleCode = actor.getString("BillCycleCode");
                        String Code = actor.getString("Code");
                        String SeasonCode = actor.getString("SeasonCode");
                        String SeasonName = actor.getString("SeasonName");
                        String BillTypeCode = actor.getString("BillTypeCode");
                        String BankCode = actor.getString("BankCode");
                        String BankM = actor.getString("BankM");


                            cv.put("Tonnage", Tonnage);
                            cv.put("TotalAmount", TotalAmount);
                            cv.put("Rate", Rate);
                            cv.put("TotalDeduction", TotalDeduction);
                            cv.put("NetPay", NetPay);
                            cv.put("BranchCode", BranchCode);
                            cv.put("BranchM", BranchM);
                            cv.put("AccountNo", AccountNo);
                            cv.put("BillCycleCode", BillCycleCode);
                            // The JSON field "Code" is stored in the GrowerCode column, the column
                            // the delete helper and any lookups by grower use.
                            cv.put("GrowerCode", Code);
                            cv.put("SeasonCode", SeasonCode);
                            cv.put("SeasonName", SeasonName);
                            cv.put("BillTypeCode", BillTypeCode);
                            cv.put("BankCode", BankCode);
                            cv.put("BankM", BankM);


                            sd.insert("GrowerCaneBillMaster", null, cv);
                            cv.clear();
                            Dataflag="Yes";


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alert("Please Try Again GrowerCaneBillMaster");


                }finally {
                    pDialog.dismiss();
                   // Moves on only when at least one bill row was processed; an empty bill list
                   // ends the chain silently.
                   if(Dataflag.equals("Yes")){

                        new getBillCycleMaster().execute();
                    }
                }
            }
        }
    }


    /**
     * Final stage: downloads the bill cycle list for all growers. It is the only stage that ends
     * with a success message instead of starting another task.
     */
    public class getBillCycleMaster extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

                pDialog = new ProgressDialog(DownloadUpLoad.this);
                pDialog.setMessage("कृपया प्रतिक्षा करा ....");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);

                pDialog.show();



        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action", "getBillCycleFile");
            RequestHandler handler = new RequestHandler();

            return handler.sendGetRequestGet(URL_String.url_BillCycleMaster, map);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cv.clear();
            Dataflag="No";

            if (result == null) {
                alert("सर्व्हरचे इटरनेट बंद आहे."+" "+"EDP विभागाशी सपर्क करा");
                pDialog.dismiss();
            } else {

                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray cast = jsonResponse.getJSONArray("BillCycle");
                    // Clears the whole bill cycle table, since this request carries no grower
                    // code.
                    deleteDatabaseBillCycleMaster();


                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject actor = cast.getJSONObject(i);

                        String BillCycleCode = actor.getString("BillCycleCode");
                        String Remark_M = actor.getString("Remark_M");
                        String SeasonCode = actor.getString("SeasonCode");
                        String SeasonName = actor.getString("SeasonName");





                            cv.put("BillCycleCode", BillCycleCode);
                            cv.put("Remark_M", Remark_M);
                            cv.put("SeasonCode", SeasonCode);
                            cv.put("SeasonName", SeasonName);
                            sd.insert("GrowerCaneBillCycleMaster", null, cv);
                            cv.clear();
                            Dataflag="Yes";

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alert("Please Try Again  season");


                }finally {
                    pDialog.dismiss();
                    // The "data received" message appears only when this last stage processes a
                    // row. A chain stopped earlier by an empty array shows nothing.
                    if(Dataflag.equals("Yes")) {
                        alert("डेटा घेतलेला आहे");
                }}
            }
        }
    }

}
