/*
 * Lists the user's order customers from the server, narrows the list as a search box changes, and
 * opens a dialog to add or edit a customer. getClientList fills the shared clientList and rebuilds
 * the adapter, filter hands the adapter a narrowed copy, and clientDialog posts an add or edit
 * request and then reloads through getClientList. When the launch extras are null, tapping a
 * customer stores it as JSON in SessionManager and returns to the caller; otherwise taps do
 * nothing. A "side" extra hides the option to pick from meeting clients instead.
 */
package com.draremex.easyfield.place_order.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.draremex.easyfield.R;
import com.draremex.easyfield.activity.MeetingClientListActivity;
import com.draremex.easyfield.dialog.NoInternetDialog;
import com.draremex.easyfield.dialog.ViewGifDialog;
import com.draremex.easyfield.helper.Const;
import com.draremex.easyfield.helper.GoTo;
import com.draremex.easyfield.helper.SessionManager;
import com.draremex.easyfield.helper.Utility;
import com.draremex.easyfield.model.MeetingClients;
import com.draremex.easyfield.place_order.adapters.ClientAdapter;
import com.draremex.easyfield.place_order.model.Client;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderCustomerListActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    RecyclerView rv_client_list;
    TextView tvAddClient, tvChooseFromClient, tv_no_data;
    ClientAdapter adapter;
    /**
     * Holds the full list from the last successful fetch; the adapter is built on it and filter
     * reads it, so it must not be narrowed itself.
     */
    ArrayList<Client> clientList = new ArrayList<>();
    EditText edSearch;
    private Utility utility;
    private ViewGifDialog viewGifDialog;
    /**
     * Launch extras from GoTo; whether this is null decides if a tap selects a customer, and its
     * "side" key controls the pick-from-meeting-clients option.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_customers);
        bundle = GoTo.getIntent(this);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        findViews();
    }

    private void findViews() {
        utility = new Utility(this);
        viewGifDialog = new ViewGifDialog(this);

        iv_back = findViewById(R.id.iv_back);
        tvAddClient = findViewById(R.id.tv_add_client);
        tvChooseFromClient = findViewById(R.id.tv_choose_from_client);
        tv_no_data = findViewById(R.id.tv_no_data);

        rv_client_list = findViewById(R.id.rv_client_list);
        edSearch = findViewById(R.id.edit_search);

        iv_back.setOnClickListener(this);
        tvAddClient.setOnClickListener(this);
        tvChooseFromClient.setOnClickListener(this);

        rv_client_list.setLayoutManager(new LinearLayoutManager(this));
        // The fetch is asynchronous, so the adapter set up on the next line starts with an empty
        // list and is rebuilt once the response fills clientList.
        getClientList();
        setClientAdapter();

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs filter on every edit, including the setText("") done by the dialog's OK
                // button, so clearing the box restores the whole list.
                Log.e("search", String.valueOf(clientList.size()));
                Log.i("editable", String.valueOf(editable.length()));
                filter(editable.toString());
            }
        });

        // A passed meeting client is only read and logged here; it does not prefill anything.
        if (getIntent().hasExtra("meetingClients")) {
            MeetingClients clients = (MeetingClients) getIntent().getSerializableExtra("meetingClients");
            Log.e("name", clients.getName());
        }

        // With no extras the option keeps its layout default.
        if (bundle != null) {
            if (bundle.containsKey("side")) {
                tvChooseFromClient.setVisibility(View.GONE);
            } else {
                tvChooseFromClient.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setClientAdapter() {
        // A new adapter replaces the old one each time this runs, which is how a fresh fetch
        // reaches the screen.
        adapter = new ClientAdapter(this, new ClientAdapter.onClick() {
            @Override
            public void click(Client data) {
                // Selection only happens when the screen was opened without extras; with extras a
                // tap on a row is ignored.
                if (bundle == null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(data);
                    Log.e("SAVE_JSON", json);
                    // The chosen customer is kept as Gson JSON so another screen can read it back
                    // after onBackPressed closes this one.
                    SessionManager.saveClient(json);
                    onBackPressed();
                }
            }

            @Override
            public void updateClient(Client data) {
                // The edit action reuses the add dialog, prefilled from this customer.
                clientDialog(data);
            }
        }, clientList);
        rv_client_list.setAdapter(adapter);
    }

    void getClientList() {
        if (utility.isNetworkConnected()) {
            viewGifDialog.showDialog();
            // Sends only the session API key; the server decides which customers belong to the
            // user.
            AndroidNetworking.post(Const.BASE_URL + "order_customer/get_list")
                    .addBodyParameter("apikey", SessionManager.getApiKey())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            viewGifDialog.hideDialog();
                            // Clearing before parsing means a failed reply ("success" not "1")
                            // leaves an empty list with the server's "error" text shown instead.
                            clientList.clear();
                            Log.e("client_res", response.toString());
                            if (response.optString("success").equalsIgnoreCase("1")) {
                                tv_no_data.setVisibility(View.GONE);
                                JSONArray jsonArray = response.optJSONArray("response");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    // Each JSON field is read with optString, so a missing key
                                    // becomes an empty string rather than an exception.
                                    Client client = new Client(object.optString("id"), object.optString("company_id"), object.optString("executive_id"),
                                            object.optString("customer_name"),
                                            object.optString("phone"), object.optString("address"),
                                            object.optString("company_name"), object.optString("gst_no"),
                                            "", object.optString("city"), object.optString("state"),
                                            object.optString("area"), object.optString("note"), object.optString("executive_name"),
                                            object.optString("is_igst"));
                                    clientList.add(client);
                                }

                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText(response.optString("error"));
                            }
                            // Rebuilding the adapter here shows the new list even if a search term
                            // is still typed, since filter is not re-run.
                            setClientAdapter();
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a network error only the loader is hidden; clientList keeps
                            // whatever the previous fetch loaded.
                            viewGifDialog.hideDialog();
                        }
                    });

        } else {
            // Offline, a non-cancellable dialog offers retry, which calls this method again, or
            // exit, which just closes the dialog and leaves the list empty.
            NoInternetDialog dialog = new NoInternetDialog();
            dialog.setCancelable(false);
            dialog.setListener(new NoInternetDialog.OnAcceptListener() {
                @Override
                public void onRetry() {
                    dialog.dismiss();
                    getClientList();
                }

                @Override
                public void onExit() {
                    dialog.dismiss();
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "noInternet");
            // Allowing state loss lets the dialog be added even after the activity has saved its
            // state, instead of throwing.
            ft.commitAllowingStateLoss();
        }
    }

    void filter(String text) {
        // Whitespace and dots are stripped from the query, and each field below has its whitespace
        // stripped, so " Ra j." becomes "raj" and matches the name "Rajesh Kumar" via
        // "rajeshkumar".
        String srh = text.trim().replaceAll("\\s+", "").replaceAll("\\.", "");
        ArrayList<Client> filteredList = new ArrayList<>();
        for (Client item : clientList) {
            // An item is kept when any of eight fields (name, company, phone, city, area, address,
            // state, executive) contains the query, compared in lower case under the default
            // locale; an empty query keeps every item.
            if (item.getClientName().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getCompanyName().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getPhoneNumber().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getCity().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getArea().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getAddress().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getState().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault())) ||
                    item.getExecutive_name().trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault()).contains(srh.toLowerCase(Locale.getDefault()))) {
                filteredList.add(item);
            }
        }
        // Only the adapter receives the narrowed list, so the next search starts again from the
        // full clientList.
        adapter.filterList(filteredList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_add_client) {
            clientDialog(null);
        } else if (id == R.id.tv_choose_from_client) {

            // Finishing here means pressing back on the meeting-client screen does not return to
            // this list.
            Intent in = new Intent(this, MeetingClientListActivity.class);
            in.putExtra("text", "fromCustomer");
            startActivity(in);
            finish();

        }
    }

    void clientDialog(Client clients) {
        // One dialog serves both add (null argument) and edit (an existing customer).
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_popup);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancellable, so back or an outside tap cannot close it; only the close icon, Cancel,
        // or a successful save does.
        dialog.setCancelable(false);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        EditText edit_client_name = dialog.findViewById(R.id.edit_client_name);
        EditText edit_phone_number = dialog.findViewById(R.id.edit_phone_number);
        EditText edit_address = dialog.findViewById(R.id.edit_address);
        EditText edit_city = dialog.findViewById(R.id.edit_city);
        EditText edit_state = dialog.findViewById(R.id.edit_state);
        EditText edit_company_name = dialog.findViewById(R.id.edit_company_name);
        EditText edit_gst_no = dialog.findViewById(R.id.edit_gst_no);
        EditText edit_area = dialog.findViewById(R.id.edit_area);
        EditText edit_note = dialog.findViewById(R.id.edit_note);


        Spinner spn_igst = dialog.findViewById(R.id.spn_igst);

        // Index matters: position 1 is "Yes", which is what both the prefill and the "1"/"0"
        // conversion rely on.
        String[] applyIGST = {"No", "Yes"};
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, R.layout.spinner_item1, applyIGST);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_igst.setAdapter(spinnerAdapter);


        TextView tv_title = dialog.findViewById(R.id.tv_title);
        // Stays "Add Customer" for a new entry and is changed to "Edit Customer" below when a
        // customer is passed in.
        tv_title.setText("Add Customer");

        if (clients != null) {
            edit_client_name.setText(clients.getClientName());
            edit_phone_number.setText(clients.getPhoneNumber());
            edit_address.setText(clients.getAddress());
            edit_company_name.setText(clients.getCompanyName());
            edit_gst_no.setText(clients.getGSTNo());
            edit_city.setText(clients.getCity());
            edit_state.setText(clients.getState());
            edit_area.setText(clients.getArea());
            edit_note.setText(clients.getNote());
            Log.e("IS_IGST", clients.getIs_igst());

            // "1" selects "Yes"; any other non-empty value selects "No"; an empty value leaves the
            // spinner on its first item, which is also "No".
            if (!clients.getIs_igst().isEmpty()) {
                if (clients.getIs_igst().matches("1")) {
                    spn_igst.setSelection(1);
                } else {
                    spn_igst.setSelection(0);
                }
            }
            tv_title.setText("Edit Customer");
        }
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        iv_close.setOnClickListener(view -> {
            dialog.dismiss();
        });
        btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        btn_ok.setOnClickListener(view -> {
            // Fields are checked in form order and the first empty one gets the error and focus;
            // GST number and note may be left empty.
            if (edit_client_name.getText().toString().isEmpty()) {
                edit_client_name.setError("Enter Customer Name");
                edit_client_name.requestFocus();
            } else if (edit_phone_number.getText().toString().isEmpty()) {
                edit_phone_number.setError("Enter Phone Number");
                edit_phone_number.requestFocus();
            } else if (edit_address.getText().toString().isEmpty()) {
                edit_address.setError("Enter Address");
                edit_address.requestFocus();
            } else if (edit_city.getText().toString().isEmpty()) {
                edit_city.setError("Enter City");
                edit_city.requestFocus();
            } else if (edit_state.getText().toString().isEmpty()) {
                edit_state.setError("Enter State");
                edit_state.requestFocus();
            } else if (edit_company_name.getText().toString().isEmpty()) {
                edit_company_name.setError("Enter Company Name");
                edit_company_name.requestFocus();
            } else if (edit_area.getText().toString().isEmpty()) {
                edit_area.setError("Enter Area");
                edit_area.requestFocus();
            } else {
                // Clearing the search first makes the list show every customer again when it
                // reloads after the save.
                edSearch.setText("");
                if (utility.isNetworkConnected()) {
                    viewGifDialog.showDialog();
                    // The spinner's label is turned into the flag the server expects: "Yes" gives
                    // "1", "No" gives "0".
                    String isIgst = "0";
                    if (spn_igst.getSelectedItem().toString().matches("Yes")) {
                        isIgst = "1";
                    }
                    String finalIsIgst = isIgst;
                    if (clients == null) {
                        // A new customer with no GST number is sent with a single space instead of
                        // an empty value; the edit request below sends the field as typed.
                        String gst_no = " ";
                        if (!edit_gst_no.getText().toString().isEmpty()) {
                            gst_no = edit_gst_no.getText().toString();
                        }
                        Log.e("spn_igst", spn_igst.getSelectedItem().toString());
                        Log.e("IGSTT", finalIsIgst);

                        AndroidNetworking.post(Const.BASE_URL + "order_customer/add")
                                .addBodyParameter("apikey", SessionManager.getApiKey())
                                .addBodyParameter("customer_name", edit_client_name.getText().toString())
                                .addBodyParameter("phone", edit_phone_number.getText().toString())
                                .addBodyParameter("address", edit_address.getText().toString())
                                .addBodyParameter("area", edit_area.getText().toString())
                                .addBodyParameter("company_name", edit_company_name.getText().toString())
                                .addBodyParameter("gst_no", gst_no)
                                .addBodyParameter("city", edit_city.getText().toString())
                                .addBodyParameter("state", edit_state.getText().toString())
                                .addBodyParameter("note", edit_note.getText().toString())
                                .addBodyParameter("is_igst", finalIsIgst)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        viewGifDialog.hideDialog();
                                        // Success is recognised only by "Added!" inside
                                        // response.message; any other reply hides the loader but
                                        // leaves the dialog open with its input.
                                        if (response.optJSONObject("response").optString("message").contains("Added!")) {
                                            dialog.dismiss();
                                            edSearch.setText("");
                                            Toast.makeText(OrderCustomerListActivity.this, "Customer Added Successfully", Toast.LENGTH_SHORT).show();
                                            getClientList();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        viewGifDialog.hideDialog();
                                        // Shows the raw error body and HTTP code, and keeps the
                                        // dialog open so the user can try again.
                                        Toast.makeText(OrderCustomerListActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        Log.e("EDIT", clients.getClientId());
                        // Same fields as the add request plus customer_id, which tells the server
                        // which record to overwrite.
                        AndroidNetworking.post(Const.BASE_URL + "order_customer/edit")
                                .addBodyParameter("apikey", SessionManager.getApiKey())
                                .addBodyParameter("customer_name", edit_client_name.getText().toString())
                                .addBodyParameter("phone", edit_phone_number.getText().toString())
                                .addBodyParameter("address", edit_address.getText().toString())
                                .addBodyParameter("area", edit_area.getText().toString())
                                .addBodyParameter("company_name", edit_company_name.getText().toString())
                                .addBodyParameter("gst_no", edit_gst_no.getText().toString())
                                .addBodyParameter("customer_id", clients.getClientId())
                                .addBodyParameter("city", edit_city.getText().toString())
                                .addBodyParameter("state", edit_state.getText().toString())
                                .addBodyParameter("note", edit_note.getText().toString())
                                .addBodyParameter("is_igst", finalIsIgst)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        viewGifDialog.hideDialog();
                                        Log.e("Edit_res", response.toString());
                                        // Here the "response" value is read as a string and
                                        // searched for "Updated!", unlike the nested object
                                        // checked after an add.
                                        if (response.optString("response").contains("Updated!")) {
                                            dialog.dismiss();
                                            getClientList();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        viewGifDialog.hideDialog();
                                        Toast.makeText(OrderCustomerListActivity.this, anError.getResponse() + "\n" + anError.getErrorCode(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                } else {
                    // Unlike the list fetch, retry here only closes the notice; the user presses
                    // OK again to resend.
                    NoInternetDialog noInternetDialog = new NoInternetDialog();
                    noInternetDialog.setCancelable(false);
                    noInternetDialog.setListener(new NoInternetDialog.OnAcceptListener() {
                        @Override
                        public void onRetry() {
                            noInternetDialog.dismiss();
                        }

                        @Override
                        public void onExit() {
                            noInternetDialog.dismiss();
                        }
                    });
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(noInternetDialog, "noInternet");
                    ft.commitAllowingStateLoss();
                }

                // The form stays open until the server has stored the customer, so nothing typed
                // is lost when the request fails or the device is offline.
            }
        });

        // Copies the dialog window's current attributes and widens them to full screen width with
        // content height; this happens after setContentView and before show so the dialog opens at
        // that size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
