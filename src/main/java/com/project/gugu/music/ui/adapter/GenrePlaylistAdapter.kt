/*
 * Binds playlist rows. Each row shows the cover, falling back to a CD icon while loading or on
 * failure, and the playlist name. A tap wraps the row's item in a PlaylistEntity marked with
 * setAudio(true) and opens it through NavigationHelper. Implementing LoadMoreModule enables the
 * adapter library's load-more footer for this list.
 */
package com.project.gugu.music.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.project.gugu.music.R
import com.project.gugu.music.service.database.collect.model.PlaylistEntity
import com.project.gugu.music.service.entity.YYPlaylistInfo
import com.project.gugu.music.utils.NavigationHelper

class GenrePlaylistAdapter(data: List<YYPlaylistInfo>?) :
    BaseQuickAdapter<YYPlaylistInfo, BaseViewHolder>(R.layout.item_list_layout, data?.toMutableList()),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: YYPlaylistInfo) {
        Glide.with(context)
            .load(item.coverUrl)
            .error(R.mipmap.icon_cd)
            .placeholder(R.mipmap.icon_cd)
            .dontAnimate()
            .into(helper.getView<View>(R.id.img_cover) as ImageView)
        helper.setText(R.id.text_playlist_name, item.name)
        helper.itemView.setOnClickListener {
            // The entity is built on each tap from the item bound to that row, not once at bind
            // time.
            val entity = PlaylistEntity(item).apply { setAudio(true) }
            NavigationHelper.openRemotePlaylist(context, entity)
        }
    }
}
