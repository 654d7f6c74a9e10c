/*
 * Fetches a JSON sheet of recipe rows in the background, shows them in a list and opens the tapped
 * row's link in ViewItemActivity. GetDataTask starts reading at the current size of the shared
 * list, numbers each row, and appends the rows to that list on the UI thread before notifying the
 * adapter. Submitting a search swaps in a new adapter and click listener over a filtered copy of
 * the list. Clearing the query swaps back to the full list. The floating button loads again only
 * when a connection is available.
 */
package com.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchView.OnCloseListener;
import androidx.appcompat.widget.SearchView.OnQueryTextListener;

import com.example.R;
import com.google.android.material.snackbar.Snackbar;
import com.util.EConstants;
import com.util.InternetConnection;
import com.util.ItemAdapter;
import com.util.ItemData;
import com.util.JSONParser;
import com.util.Keys;
import com.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListActivity extends AppCompatActivity {
    private ItemAdapter adapter;
    /**
     * Backing list shared by the adapter, the click listener and GetDataTask; list positions equal
     * indexes here only while an adapter over this list is attached.
     */
    private ArrayList<ItemData> list;
    private ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Utility.prepareInterstitialAd(this);
        this.list = new ArrayList<>();
        this.adapter = new ItemAdapter(this, this.list);
        this.listView = findViewById(R.id.listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The link travels inside an inner Bundle stored under the BUNDLE key, and
                // ViewItemActivity reads it back with the same two key names, so both sides must
                // change together.
                bundle.putString(EConstants.RECEIPE_LINK.name(), ItemListActivity.this.list.get(i).getLink());
                Intent intent = new Intent(ItemListActivity.this.getApplicationContext(), ViewItemActivity.class);
                intent.putExtra(EConstants.BUNDLE.name(), bundle);
                ItemListActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.fab).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (InternetConnection.checkConnection(ItemListActivity.this.getApplicationContext())) {
                    // Each tap continues from the current list size, so it only appends sheet rows
                    // beyond those already loaded. With 20 rows loaded and a 20-row sheet, jIndex
                    // starts at 20 and nothing is added.
                    new GetDataTask().execute();
                } else {
                    Snackbar.make(view, "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // The first load is not gated by the connection check; with an empty list it reads from
        // index 0.
        new GetDataTask().execute();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final SearchView searchViewAndroidActionBar = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Returning true consumes the close event, so the SearchView skips its default clearing
        // and collapsing.
        searchViewAndroidActionBar.setOnCloseListener(new OnCloseListener() {
            public boolean onClose() {
                return true;
            }
        });
        searchViewAndroidActionBar.setOnQueryTextListener(new OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                // Final so the click listener below can index the filtered rows by position.
                final ArrayList<ItemData> resultList = new ArrayList<>();
                for (ItemData tempResult : ItemListActivity.this.list) {
                    // The match is a case-insensitive substring test on ename, which carries the
                    // "N. " prefix. For example, the query "2." matches "12. Dal".
                    if (tempResult.getEname().toLowerCase().contains(query.toLowerCase())) {
                        resultList.add(tempResult);
                    }
                }
                // GetDataTask later notifies this.adapter, not this one, so rows loaded while a
                // filter is shown appear only after the query is cleared.
                ItemAdapter adapter = new ItemAdapter(ItemListActivity.this.getApplicationContext(), resultList);
                ItemListActivity.this.listView.setAdapter(adapter);
                ItemListActivity.this.listView.refreshDrawableState();
                ItemListActivity.this.listView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Bundle bundle = new Bundle();
                        bundle.putString(EConstants.RECEIPE_LINK.name(), resultList.get(i).getLink());
                        Intent intent = new Intent(ItemListActivity.this.getApplicationContext(), ViewItemActivity.class);
                        intent.putExtra(EConstants.BUNDLE.name(), bundle);
                        ItemListActivity.this.startActivity(intent);
                    }
                });
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                // Only an empty or blank query does anything here; typed text does not filter
                // until it is submitted.
                if (newText == null || newText.trim().length() == 0) {
                    ItemAdapter adapter = new ItemAdapter(ItemListActivity.this.getApplicationContext(), ItemListActivity.this.list);
                    ItemListActivity.this.listView.setAdapter(adapter);
                    ItemListActivity.this.listView.refreshDrawableState();
                    ItemListActivity.this.listView.setOnItemClickListener(new OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Bundle bundle = new Bundle();
                            bundle.putString(EConstants.RECEIPE_LINK.name(), ItemListActivity.this.list.get(i).getLink());
                            Intent intent = new Intent(ItemListActivity.this.getApplicationContext(), ViewItemActivity.class);
                            intent.putExtra(EConstants.BUNDLE.name(), bundle);
                            ItemListActivity.this.startActivity(intent);
                        }
                    });
                }
                // Returning false leaves the SearchView's default action in place.
                return false;
            }
        });
        searchViewAndroidActionBar.clearFocus();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rateApp:
                Utility.rateApp(this);
                break;
            case R.id.sendThanksEmail:
                Utility.sendEmail(this, "Thanks for Gujarati Vangio App");
                break;
            case R.id.shareApp:
                Utility.shareApp(this);
                break;
        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs in three steps: it records the start index and shows a dialog on the UI thread, parses
     * rows off the UI thread, then publishes them on the UI thread.
     */
    class GetDataTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * Next sheet index to read. It is set from the list size before the task runs and advanced
         * once per parsed row.
         */
        int jIndex;
        int loadedCount;
        // Rows read in the background. onPostExecute adds them to the list on the UI thread.
        ArrayList<ItemData> rows = new ArrayList<>();

        protected void onPreExecute() {
            super.onPreExecute();
            // Continue after the rows that are already loaded
            this.loadedCount = ItemListActivity.this.list.size();
            // Both branches give the same value, loadedCount.
            if (this.loadedCount == 0) {
                this.jIndex = 0;
            } else {
                this.jIndex = this.loadedCount;
            }
            this.dialog = new ProgressDialog(ItemListActivity.this);
            this.dialog.setTitle("Hey Wait Please...");
            this.dialog.setMessage("Displaying Recipes");
            this.dialog.show();
        }

        protected Void doInBackground(Void... params) {
            // Network fetch on the background thread. A null result is only logged, and the task
            // finishes with no rows.
            JSONObject json = JSONParser.getDataFromWeb();
            try {
                if (json != null) {
                    Log.d("ASYNC", "JSONoBJECT: IS : " + json.toString());
                    // length() counts the object's keys, so an empty object is skipped without
                    // error.
                    if (json.length() > 0) {
                        JSONArray sheet = json.getJSONArray(Keys.KEY_SHEET);
                        int length = sheet.length();
                        if (length > 0) {
                            // A JSONException on any row ends the loop. Rows read before it are
                            // still added to the list.
                            while (this.jIndex < length) {
                                ItemData row = new ItemData();
                                JSONObject recipe = sheet.getJSONObject(this.jIndex);
                                String name = recipe.getString(Keys.KEY_NAME);
                                String link = recipe.getString(Keys.KEY_LINK);
                                String ename = recipe.getString(Keys.KEY_ENAME);
                                // The number is one-based from the sheet index, so index 4 gives
                                // "5. ", which is prefixed to both name and ename.
                                String rowNum = (this.jIndex + 1) + ". ";
                                row.setName(rowNum + name);
                                row.setLink(link);
                                row.setEname(rowNum + ename);
                                this.rows.add(row);
                                this.jIndex++;
                            }
                        }
                    }
                } else {
                    Log.d("ASYNC", "JSONoBJECT: IS NULL");
                }
            } catch (JSONException e) {
                // Logged only. The task still completes normally, and onPostExecute runs with
                // whatever rows were collected.
                Log.i(JSONParser.TAG, "" + e.getLocalizedMessage());
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.dialog.dismiss();
            ItemListActivity.this.list.addAll(this.rows);
            // The check is on the whole list after appending. "No Data Found" appears only when
            // nothing has ever loaded, and a reload that adds nothing shows no message.
            if (ItemListActivity.this.list.size() > 0) {
                ItemListActivity.this.adapter.notifyDataSetChanged();
            } else {
                Snackbar.make(ItemListActivity.this.findViewById(R.id.parentLayout), "No Data Found", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
