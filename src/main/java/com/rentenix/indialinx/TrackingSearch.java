/*
 * Starts SearchResult with either a journey ID or a container number, and keeps past entries as
 * autocomplete suggestions. onCreate loads both histories from the PingBusPrefs file into mutable
 * sets and binds each set to its input field. Each search button adds a new value to its set and
 * rebuilds that field's suggestions before launching the search. onStop writes both sets back, so
 * history added during a session is saved only when the screen stops.
 */
package com.rentenix.indialinx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.core.base.BaseActivity;

import java.util.HashSet;
import java.util.Set;

public class TrackingSearch extends BaseActivity
{
    public String containerNo;
    public String journeyId;
    public EditText journeyEditText;
    public EditText containerEditText;
    public Button journeyButton;
    public Button containerButton;
    public Intent searchIntent;
    /**
     * Mutable copies of the stored sets; additions collect here and reach preferences only in
     * onStop.
     */
    public Set<String> journeyHistory;
    public Set<String> containerHistory;
    public SharedPreferences journeyPrefs;
    public SharedPreferences containerPrefs;

    @Override
    public void onStop()
    {
        super.onStop();
        //storing journey search history in shared preferences
        SharedPreferences storeJourneyHistory = getSharedPreferences("PingBusPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor journeyEditor = storeJourneyHistory.edit();
        // Both histories share one preferences file under different keys; putStringSet stores the
        // whole set each time, replacing what was there.
        journeyEditor.putStringSet("SearchHistory", journeyHistory);
        journeyEditor.commit();

        //storing container search history in shared preferences
        SharedPreferences storeContainerHistory = getSharedPreferences("PingBusPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor containerEditor = storeContainerHistory.edit();
        containerEditor.putStringSet("ContainerHistory", containerHistory);
        containerEditor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.tracking_search, contentFrameLayout);

        journeyEditText = (EditText) findViewById(R.id.txtJourneyID);
        journeyButton = (Button) findViewById(R.id.butJourney);
        containerButton = (Button) findViewById(R.id.butContainer);

        //fetching search history from shared preferences for Journey ID
        journeyPrefs = getSharedPreferences("PingBusPrefs", Context.MODE_PRIVATE);
        // Copied into a new HashSet so that adding entries does not change the set returned by
        // getStringSet; on first run the default empty set gives an empty history.
        journeyHistory = new HashSet<String>(journeyPrefs.getStringSet("SearchHistory", new HashSet<String>()));

        //fetching search history from shared preferences for Container No
        containerPrefs = getSharedPreferences("PingBusPrefs", Context.MODE_PRIVATE);
        containerHistory = new HashSet<String>(containerPrefs.getStringSet("ContainerHistory", new HashSet<String>()));

        // Called once at start so earlier searches are offered before any click.
        updateJourneySuggestions();
        updateContainerSuggestions();

        journeyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The input is trimmed, so " 42 " and "42" count as one history entry and input
                // made only of spaces is rejected.
                journeyId = journeyEditText.getText().toString().trim();
                if (!journeyId.isEmpty())
                {
                    // The contains check skips rebuilding the adapter when the value is already
                    // known; the set would ignore the duplicate anyway.
                    if (!journeyHistory.contains(journeyId))
                    {
                        journeyHistory.add(journeyId);
                        updateJourneySuggestions();
                    }

                    searchIntent = new Intent(TrackingSearch.this, SearchResult.class);
                    searchIntent.putExtra("JourneyID", journeyId);
                    startActivity(searchIntent);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please input Journey ID ", Toast.LENGTH_LONG).show();
                }
            }
        });

        containerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                containerEditText = (EditText) findViewById(R.id.txtContainer);
                // The input is not trimmed, unlike the journey ID, so surrounding spaces create a
                // separate history entry and input made only of spaces is accepted.
                containerNo = containerEditText.getText().toString();
                if (!containerNo.isEmpty())
                {
                    if (!containerHistory.contains(containerNo))
                    {
                        containerHistory.add(containerNo);
                        updateContainerSuggestions();
                    }

                    searchIntent = new Intent(TrackingSearch.this, SearchResult.class);
                    // The container number is passed under CNo, while journey searches use
                    // JourneyID; each launch from this screen sets only one of the two.
                    searchIntent.putExtra("CNo", containerNo);
                    startActivity(searchIntent);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please input Container No ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void updateJourneySuggestions()
    {
        // onCreate casts this same view to EditText and this method casts it to
        // AutoCompleteTextView; both work because AutoCompleteTextView extends EditText.
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.txtJourneyID);
        // A fresh adapter over an array copied from the set; later additions appear only when this
        // method is called again, and since the set is a HashSet the suggestions follow no fixed
        // order.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, journeyHistory.toArray(new String[journeyHistory.size()]));
        autoCompleteTextView.setAdapter(arrayAdapter);
    }

    public final void updateContainerSuggestions()
    {
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.txtContainer);
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, containerHistory.toArray(new String[containerHistory.size()]));
        autoCompleteTextView.setAdapter(arrayAdapter);
    }
}
