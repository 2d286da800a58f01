/*
 * Lists help entries as buttons titled with each entry's title. When a button is clicked or gains
 * focus, the entry's content text is published on contentSubject, so a content view can follow
 * both touch and D-pad navigation.
 */
package com.lansatec.app.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lansatec.app.model.entity.QAQModel;
import com.lansatec.tordavio.R;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * 帮助提问列表适配器
 */
public class HelpQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position during binding; a null list gives zero rows.
     */
    public List<QAQModel> questions;

    /**
     * Emits the content text of the clicked or newly focused entry, so one entry may be emitted
     * several times.
     */
    public PublishSubject<String> contentSubject = PublishSubject.create();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_help_question, viewGroup, false);
        return new HelpQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HelpQuestionViewHolder viewHolder = (HelpQuestionViewHolder) holder;
        QAQModel qaqModel = questions.get(position);
        viewHolder.titleButton.setText(qaqModel.getTitle());
        // Both listeners capture the model bound here, so rebinding a recycled holder replaces
        // them with the new row's model.
        viewHolder.titleButton.setOnClickListener(view -> onItemClick(qaqModel, view));
        viewHolder.titleButton.setOnFocusChangeListener((view, hasFocus) -> onItemFocus(qaqModel, view, hasFocus));
    }

    private void onItemClick(QAQModel qaqModel, View view) {
        contentSubject.onNext(qaqModel.getContent());
    }

    private void onItemFocus(QAQModel qaqModel, View view, boolean hasFocus) {
        // Focus loss emits nothing, so the last emitted content stays current until another entry
        // gains focus or is clicked.
        if (hasFocus) {
            contentSubject.onNext(qaqModel.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    static final class HelpQuestionViewHolder extends RecyclerView.ViewHolder {
        Button titleButton;

        public HelpQuestionViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a Button for this cast.
            titleButton = (Button) itemView;
        }
    }
}
