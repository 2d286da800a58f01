/*
 * Shows a help screen with a list of questions and a text area for content that the list's adapter
 * emits. onCreate sets the layout, gives the list its adapter and subscribes to the adapter's
 * content stream. showQuestions, reached through HelpContract.HelpView, swaps in a new question
 * list and redraws it.
 */
package com.lansatec.app.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lansatec.app.frame.FrameActivity;
import com.lansatec.app.frame.InjectField;
import com.lansatec.app.model.entity.QAQModel;
import com.lansatec.app.ui.live.adapter.HelpQuestionAdapter;
import com.lansatec.app.ui.live.presenter.HelpContract;
import com.lansatec.app.ui.live.presenter.HelpPresenter;
import com.lansatec.tordavio.R;

import java.util.List;

public class HelpActivity extends FrameActivity implements HelpContract.HelpView {

    @BindView(R.id.recycler_qaq_list)
    RecyclerView mRecyclerQAQ;
    @BindView(R.id.txt_qaq_content)
    TextView mTxtQAQContent;

    /**
     * Shared with the list: its questions field is the data source, and its contentSubject carries
     * the text that this activity displays.
     */
    public HelpQuestionAdapter questionAdapter;

    @InjectField
    public HelpPresenter mHelpPresenter;

    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Fixed size lets the list skip re-measuring itself when its items change.
        mRecyclerQAQ.setHasFixedSize(true);
        mRecyclerQAQ.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerQAQ.setAdapter(questionAdapter);

        // Each emitted string replaces the text in mTxtQAQContent. The lambda may call
        // showContent, which declares Exception, only because the subscriber type allows a checked
        // throw.
        questionAdapter.contentSubject.subscribe(s -> {
            showContent(s);
        });
    }

    private void showContent(String s) throws Exception {
        mTxtQAQContent.setText(s);
    }

    @Override
    public final void showQuestions(List<QAQModel> qaqModelList) {
        // The adapter's list is replaced by reference and every row is redrawn; no per-item diff
        // is computed.
        questionAdapter.questions = qaqModelList;
        questionAdapter.notifyDataSetChanged();
    }
}
