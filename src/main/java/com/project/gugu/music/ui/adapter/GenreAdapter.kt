/*
 * Binds genre rows: each row loads the genre cover with Glide, shows the title, and on tap opens
 * CommonActivity with the genre id, the title and a fragment type of 7. The placeholder and error
 * image come from matching the title against a fixed set of names, so any other title falls back
 * to a generic background.
 */
package com.project.gugu.music.ui.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.project.gugu.music.R
import com.project.gugu.music.service.entity.Genre
import com.project.gugu.music.ui.activity.CommonActivity

class GenreAdapter(data: List<Genre>) : BaseQuickAdapter<Genre, BaseViewHolder>(R.layout.item_genre, data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: Genre) {
        // A null title becomes an empty string, which matches no case below and so gets the
        // generic background.
        val placeholder = getGenrePlaceholder(item.title ?: "")
        Glide.with(context)
            .load(item.cover)
            .error(placeholder)
            .placeholder(placeholder)
            .dontAnimate()
            .into(helper.getView(R.id.iv_cover) as ImageView)
        helper.setText(R.id.tv_title, item.title)
        helper.itemView.setOnClickListener {
            context.startActivity(Intent(context, CommonActivity::class.java).apply {
                putExtra("genreId", item.id)
                putExtra("genre", item.title)
                putExtra("fragmentType", 7)
            })
        }
    }

    /**
     * Matching is exact and case-sensitive, so "tender" or "Tender " gets genre_bg rather than
     * genre_tender.
     */
    private fun getGenrePlaceholder(genre: String): Int = when (genre) {
        "Tender" -> R.mipmap.genre_tender
        "Yearning" -> R.mipmap.genre_yearning
        "Sensual" -> R.mipmap.genre_sensual
        "Sentimental" -> R.mipmap.genre_sentimental
        "Romantic" -> R.mipmap.genre_romantic
        "Sophisticated" -> R.mipmap.genre_sophisticated
        else -> R.mipmap.genre_bg
    }
}
