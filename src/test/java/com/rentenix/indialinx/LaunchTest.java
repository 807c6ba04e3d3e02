package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void homeSearchOpensWithItsFieldsButtonsAndLinks() throws Exception {
        HomeSearch home = open(HomeSearch.class);

        assertTrue(home.findViewById(R.id.txtJourneyID) instanceof AutoCompleteTextView);
        assertTrue(home.findViewById(R.id.txtContainer) instanceof AutoCompleteTextView);
        assertEquals("Search Journey", ((Button) home.findViewById(R.id.butJourney)).getText().toString());
        assertEquals("Search Container", ((Button) home.findViewById(R.id.butContainer)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.link_reg)).getText().toString().contains("Register"));
        assertTrue(((TextView) home.findViewById(R.id.link_login)).getText().toString().contains("Log in"));
    }
}
