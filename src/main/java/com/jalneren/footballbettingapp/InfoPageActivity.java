/*
 * Shows a scrollable list of help entries, each a header and a body taken from string resources,
 * chosen by a string code passed in the launching Intent. onCreate gets the shared analytics
 * tracker, builds the entry list for the code and hands it to an InfoPageAdapter bound to the
 * RecyclerView. onResume reports a screen view each time the screen comes to the foreground, and
 * the close button sends a tap event before finishing. Both the close button and the back key
 * leave with the same slide animation pair.
 */
package com.jalneren.footballbettingapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalneren.footballbettingapp.adapters.InfoPageAdapter;
import com.jalneren.footballbettingapp.models.InfoPageVO;

import java.util.ArrayList;

public class InfoPageActivity  extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Button closeButton;
    private InfoPageAdapter adapter;

    /**
     * Filled once in onCreate and passed to the adapter only after every entry for the code has
     * been added.
     */
    private ArrayList<InfoPageVO> infoPageVOList;

    /**
     * onCreate replaces this value with the Intent extra, so a missing extra gives null, not "1".
     * The literal-first comparisons below then match nothing and the list stays empty.
     */
    private String infoPageNumber = "1";

    /**
     * Used by onResume and by the close listener, so it must be assigned in onCreate, which the
     * lifecycle runs before both.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_page);

        // Obtain the shared Tracker instance.
        FbaApplication application = (FbaApplication) getApplication();
        // The tracker comes from the application object, so every screen that calls
        // getDefaultTracker can report through it.
        mTracker = application.getDefaultTracker();

        recyclerView = findViewById(R.id.infoPageRecyclerView);
        // Declares that the RecyclerView's own size does not change when the adapter's contents
        // change, which lets it skip relayout on such updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        infoPageVOList = new ArrayList<InfoPageVO>();

        // Extra keyed "infoPageNumber"; callers must pass the code as a String, because a value
        // stored under another type is not returned as a String here.
        infoPageNumber = getIntent().getStringExtra("infoPageNumber");

        // Calling equalsIgnoreCase on the literal avoids a NullPointerException when the extra is
        // absent; for digit strings it behaves like equals. Code "1" yields two entries, "2"
        // yields three, and "10" through "30" yield one each. Any other code, such as "3" or "9",
        // leaves the list empty and the screen blank.
        if ("1".equalsIgnoreCase(infoPageNumber) ) {
            // Entries are added in display order; for "1" the crowns explanation comes before the
            // value calculation.
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.meaning_of_crowns));
            infoPageVO.setContents(getResources().getString(R.string.meaning_of_crowns_contents));
            infoPageVOList.add(infoPageVO);

            InfoPageVO infoPageVO2 = new InfoPageVO();
            infoPageVO2.setHeader(getResources().getString(R.string.how_is_value_calculated));
            infoPageVO2.setContents(getResources().getString(R.string.how_is_value_calculated_contents));
            infoPageVOList.add(infoPageVO2);

        } else if ("2".equalsIgnoreCase(infoPageNumber)){
            // Code "2" builds three rating entries in this order: meaning, scale, classification.
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.what_does_team_rating_means));
            infoPageVO.setContents(getResources().getString(R.string.what_does_team_rating_means_contents));
            infoPageVOList.add(infoPageVO);

            InfoPageVO infoPageVO2 = new InfoPageVO();
            infoPageVO2.setHeader(getResources().getString(R.string.the_scale_of_team_rating));
            infoPageVO2.setContents(getResources().getString(R.string.the_scale_of_team_rating_contents));
            infoPageVOList.add(infoPageVO2);

            InfoPageVO infoPageVO3 = new InfoPageVO();
            infoPageVO3.setHeader(getResources().getString(R.string.classification_of_team_rating));
            infoPageVO3.setContents(getResources().getString(R.string.classification_of_team_rating_contents));
            infoPageVOList.add(infoPageVO3);

        } else if ("10".equalsIgnoreCase(infoPageNumber)){
            // From here each code selects exactly one entry, whose header and body come from a
            // resource pair named alike, the body with an "_info" suffix.
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.singles));
            infoPageVO.setContents(getResources().getString(R.string.singles_info));
            infoPageVOList.add(infoPageVO);

        } else if ("11".equalsIgnoreCase(infoPageNumber)){
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.doubles));
            infoPageVO.setContents(getResources().getString(R.string.doubles_info));
            infoPageVOList.add(infoPageVO);

        } else if ("12".equalsIgnoreCase(infoPageNumber)){
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.trebles));
            infoPageVO.setContents(getResources().getString(R.string.trebles_info));
            infoPageVOList.add(infoPageVO);

        } else if ("13".equalsIgnoreCase(infoPageNumber)){
            // For codes "13" through "23" the folds resource number is the code minus 9; for
            // example "16" selects folds_7 and "23" selects folds_14.
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_4));
            infoPageVO.setContents(getResources().getString(R.string.folds_4_info));
            infoPageVOList.add(infoPageVO);

        } else if ("14".equalsIgnoreCase(infoPageNumber)){
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_5));
            infoPageVO.setContents(getResources().getString(R.string.folds_5_info));
            infoPageVOList.add(infoPageVO);

        } else if ("15".equalsIgnoreCase(infoPageNumber)){
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_6));
            infoPageVO.setContents(getResources().getString(R.string.folds_6_info));
            infoPageVOList.add(infoPageVO);

        } else if ("16".equalsIgnoreCase(infoPageNumber)){
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_7));
            infoPageVO.setContents(getResources().getString(R.string.folds_7_info));
            infoPageVOList.add(infoPageVO);

        } else if ("17".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_8));
            infoPageVO.setContents(getResources().getString(R.string.folds_8_info));
            infoPageVOList.add(infoPageVO);

        } else if ("18".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_9));
            infoPageVO.setContents(getResources().getString(R.string.folds_9_info));
            infoPageVOList.add(infoPageVO);

        } else if ("19".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_10));
            infoPageVO.setContents(getResources().getString(R.string.folds_10_info));
            infoPageVOList.add(infoPageVO);

        } else if ("20".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_11));
            infoPageVO.setContents(getResources().getString(R.string.folds_11_info));
            infoPageVOList.add(infoPageVO);

        } else if ("21".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_12));
            infoPageVO.setContents(getResources().getString(R.string.folds_12_info));
            infoPageVOList.add(infoPageVO);

        } else if ("22".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_13));
            infoPageVO.setContents(getResources().getString(R.string.folds_13_info));
            infoPageVOList.add(infoPageVO);

        } else if ("23".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.folds_14));
            infoPageVO.setContents(getResources().getString(R.string.folds_14_info));
            infoPageVOList.add(infoPageVO);

        } else if ("24".equalsIgnoreCase(infoPageNumber)){

            // Codes "24" through "30" select named multi-selection bets rather than a fold count.
            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.trixie));
            infoPageVO.setContents(getResources().getString(R.string.trixie_info));
            infoPageVOList.add(infoPageVO);

        } else if ("25".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.yankee));
            infoPageVO.setContents(getResources().getString(R.string.yankee_info));
            infoPageVOList.add(infoPageVO);

        } else if ("26".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.super_yankee));
            infoPageVO.setContents(getResources().getString(R.string.super_yankee_info));
            infoPageVOList.add(infoPageVO);

        } else if ("27".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.heinz));
            infoPageVO.setContents(getResources().getString(R.string.heinz_info));
            infoPageVOList.add(infoPageVO);

        } else if ("28".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.super_heinz));
            infoPageVO.setContents(getResources().getString(R.string.super_heinz_info));
            infoPageVOList.add(infoPageVO);

        } else if ("29".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.goliath));
            infoPageVO.setContents(getResources().getString(R.string.goliath_info));
            infoPageVOList.add(infoPageVO);

        } else if ("30".equalsIgnoreCase(infoPageNumber)){

            InfoPageVO infoPageVO = new InfoPageVO();
            infoPageVO.setHeader(getResources().getString(R.string.block));
            infoPageVO.setContents(getResources().getString(R.string.block_info));
            infoPageVOList.add(infoPageVO);

        }

        // Registered after the list is built, but it does not read the list; it only reports the
        // tap and closes the screen.
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build and send an Event.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("InfoPageActivity")
                        .setAction("Tap Close Button")
                        .build());

                // finish comes first, and overridePendingTransition is called right after it so
                // that this exit, not the default one, uses the slide-from-top and slide-to-bottom
                // animation pair.
                finish();
                overridePendingTransition( R.anim.slide_from_top, R.anim.slide_to_bottom );
            }
        });


        // Created after every branch has run, so the adapter gets the full list; it also receives
        // this activity and the RecyclerView it is attached to.
        adapter = new InfoPageAdapter(infoPageVOList, this, recyclerView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MyApp", "onResume");
        // The screen name is set before the hit is built, so the screen view carries it. It fires
        // on every resume, so returning from another app or screen counts as a new view.
        mTracker.setScreenName("InfoPageActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the transition is overridden afterwards
        // so that leaving with the back key looks the same as leaving with the close button. No
        // analytics event is sent for the back key, only for the close button.
        super.onBackPressed();
        Log.d("MyApp", "onBackPressed");
        overridePendingTransition( R.anim.slide_from_top, R.anim.slide_to_bottom );
    }



}
